package com.nortalor.flome.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nortalor.flome.https.ServerUrls

object FeedbackHelper {
    /**
     * Opens a mail app on a message to support.
     */
    fun sendFeedbackEmail(context: Context?) {
        if (context == null) return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@${ServerUrls.mainDomain}"))
        context.startActivity(Intent.createChooser(intent, null))
    }
}
