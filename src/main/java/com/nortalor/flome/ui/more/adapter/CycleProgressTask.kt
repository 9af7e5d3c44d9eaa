/*
 * Runs after the progress bar is laid out, so its x and width are real. It sets the shared average
 * marker once and puts the line and tag on it. It places the cycle-days label just past the
 * cycle's end, then posts an alignment pass.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import com.nortalor.flome.ui.more.state.MorePeriodProgressState

internal class CycleProgressTask(
    val adapter: PeriodReportAdapter,
    private val progressBar: ProgressBar,
    private val state: MorePeriodProgressState,
    val verLine: View?,
    val avgTag: TextView?,
    val cycleDays: TextView?,
) : Runnable {
    override fun run() {
        // Compute the average marker position once until it is reset
        if (adapter.pendingAnimate) {
            // Example: a bar at x=20 with width 300, an average of 28 and a max of 40 gives 20 +
            // 300*0.7 = 230.
            adapter.markerX = progressBar.x + progressBar.width * (state.averageCycleDays / state.maxCycleDays.toFloat())
            adapter.pendingAnimate = false
        }

        // Update X and visibility
        verLine?.x = adapter.markerX
        avgTag?.let { tv -> tv.x = adapter.markerX - tv.width / 2 }
        verLine?.isGone = false
        avgTag?.isGone = !state.isCurrentCycle

        // Position cycle days text
        val targetX = progressBar.x + progressBar.width * (state.cycleDays / state.maxCycleDays.toFloat()) + adapter.dp10
        cycleDays?.x = targetX
        verLine?.post(CycleProgressAlignTask(this, targetX))
    }
}
