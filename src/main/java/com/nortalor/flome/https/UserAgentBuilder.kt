/*
 * Builds the user-agent string from app version, device model and channel code, for example
 * "bz-flome-android-1.2.0 Pixel BZChannelNo-gp " when name is empty.
 */
package com.nortalor.flome.https

import android.content.Context
import com.evnotra.lib.utilandview.util.DeviceUtils

object UserAgentBuilder {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this

    fun buildUserAgent(context: Context, name: String?): String {
        val versionName = DeviceUtils.getVersionName(context)
        val phoneName = DeviceUtils.getDeviceModel()
        val channelCode = DeviceUtils.getUmengChannel(context)
        return "bz-flome-android-$versionName $phoneName BZChannelNo-$channelCode ${name ?: ""}"
    }
}
