/*
 * Refreshes the whole mood report list only once scrolling settles to idle, so rows are not
 * redrawn while dragging or flinging.
 */
package com.nortalor.flome.ui.more

import android.support.v7.widget.RecyclerView

class MoodReportScrollListener(private val activity: MoodReportActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
            activity.adapter.notifyDataSetChanged()
    }
}
