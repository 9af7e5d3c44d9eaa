package com.nortalor.flome.https

import android.content.Context
import com.evnotra.lib.utilandview.util.DeviceUtil

object UserAgentBuilder {
    /**
     * A null name adds nothing, but the trailing space is always kept.
     */
    fun buildUserAgent(context: Context, name: String?): String {
        val versionName = DeviceUtil.getVersionName(context)
        val phoneName = DeviceUtil.getPhoneName()
        val channelCode = DeviceUtil.getChannelCode(context)
        return "bz-flome-android-$versionName $phoneName BZChannelNo-$channelCode ${name ?: ""}"
    }
}
