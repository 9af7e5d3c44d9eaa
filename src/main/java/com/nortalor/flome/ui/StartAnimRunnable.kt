/*
 * Delayed task that starts the sync view's animation if the view is still present.
 */
package com.nortalor.flome.ui

import kotlinx.android.synthetic.main.sync_activity.*

internal class StartAnimRunnable(private val activity: SyncActivity) : Runnable {
    override fun run() {
        if (null != activity.prvSync) {
            activity.prvSync.startAnim()
        }
    }
}
