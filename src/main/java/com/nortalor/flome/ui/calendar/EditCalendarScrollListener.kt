/*
 * On each scroll of the edit calendar's month list, tells the activity whether to show the
 * back-to-today button, based on where the current month's item sits.
 */
package com.nortalor.flome.ui.calendar

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.R

class EditCalendarScrollListener(private val activity:EditCalendarActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        var item: View?
        val linearLayoutManager = activity.findViewById<RecyclerView>(R.id.rvMonth)
            .layoutManager as LinearLayoutManager
        item = linearLayoutManager.findViewByPosition(EditCalendarActivity.getCurrentMonthPosition(activity))
        val shouldShowTodayBtn = item?.run {
            // The bottom excludes the item's bottom padding. The button shows when the top is more
            // than half the list height above the list, or this bottom is beyond 1.5 heights. E.g.
            // at height 800, a top of -450 or a bottom of 1300 shows it, and a null item also
            // shows it.
            val viewBottom = bottom - paddingBottom
            val viewTop = top
            val halfScreenHeight = activity.findViewById<RecyclerView>(R.id.rvMonth).height / 2
            (viewTop < 0 && Math.abs(viewTop) > halfScreenHeight) || viewBottom > (halfScreenHeight * 3)
        } ?: true
        activity.showBackToToday(shouldShowTodayBtn)
    }
}
