/*
 * Each run refreshes the activity's whole report list.
 */
package com.nortalor.flome.ui.more

class MoodReportRefreshRunnable(private val activity: MoodReportActivity) : Runnable {
    override fun run() {
        activity.adapter.notifyDataSetChanged()
    }
}
