/*
 * Drives the report screen from scroll events. While scrolling, the toolbar title follows the
 * first visible row. When the list comes to rest, the whole adapter is rebound.
 */
package com.nortalor.flome.ui.more

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.hxt.jiep.R

class PeriodReportScrollListener(
    private val activity: PeriodReportActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // The rebind happens only on reaching idle, not on every scrolled pixel.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // 处理标题逻辑
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // Position 0 shows the period-and-cycle title. Any later row shows the average-days
        // string, filled with averageCycle.
        activity.findViewById<TextView>(com.nortalor.flome.R.id.tvTitle).text = if (firstPosition == 0) {
            activity.getString(R.string.lg_period_and_cycle)
        } else {
            activity.getString(R.string.lg_average_days, activity.averageCycle.toString())
        }
    }
}
