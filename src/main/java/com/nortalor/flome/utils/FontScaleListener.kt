/*
 * Passes the application's current scaledDensity to ScreenAdapter whenever the configuration
 * changes with a positive font scale, so later screen adaptation follows the user's font setting.
 */
package com.nortalor.flome.utils

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

class FontScaleListener(private val application: Application) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (newConfig != null && newConfig.fontScale > 0) {
            ScreenAdapter.setScaledDensity(application.resources.displayMetrics.scaledDensity)
        }
    }

    override fun onLowMemory() {}
}
