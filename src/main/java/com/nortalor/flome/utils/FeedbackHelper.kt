package com.nortalor.flome.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.evnotra.lib.utilandview.util.DeviceUtils
import com.hxt.jiep.R
import com.nortalor.flome.https.ServerUrls

object FeedbackHelper {
    /**
     * Opens a mail app on a message to support, with the app version in the subject and the
     * device in the body.
     */
    fun sendFeedbackEmail(context: Context?) {
        if (context == null) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@${ServerUrls.mainDomain}"))
            .putExtra(Intent.EXTRA_SUBJECT, "${context.getString(R.string.app_name)} ${DeviceUtils.getVersionName(context)}")
            .putExtra(Intent.EXTRA_TEXT, "\n\n${DeviceUtils.getDeviceModel()}, Android ${Build.VERSION.RELEASE}")
        context.startActivity(Intent.createChooser(intent, null))
    }
}
