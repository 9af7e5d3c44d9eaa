/*
 * Centres the label over the midpoint of the bar's filled part. For example, with the bar at x 0,
 * width 200, 3 of 4, and a 40px label: 0 + 150/2 − 20 = 55. With no bar, the label's x is 0.
 */
package com.nortalor.flome.ui.more.adapter

import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.ui.more.state.MoreMoodProgressState

class MoodLabelPositioner(
    private val bar: ProgressBar?,
    private val state: MoreMoodProgressState,
    private val view: TextView
) : Runnable {
    override fun run() {
        val progressWidth = bar?.let {
            it.x + (it.width * (state.currentCount.toFloat() / state.sumCount)) / 2 - view.width / 2
        } ?: 0f
        view.x = progressWidth
    }
}
