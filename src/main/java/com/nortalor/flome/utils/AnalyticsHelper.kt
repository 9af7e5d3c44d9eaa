package com.nortalor.flome.utils

import android.util.Log

/**
 * Event tracking. No analytics SDK is linked, so each event goes to the log.
 */
object AnalyticsHelper {
    val instance get() = this

    fun logEvent(event: String, key: String, value: String?) {
        Log.i("AnalyticsHelper", "$event: $key=$value")
    }
}
