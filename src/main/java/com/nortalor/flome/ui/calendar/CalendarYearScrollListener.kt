/*
 * Decides on each scroll of the year grid whether the fragment should show the back-to-today
 * button.
 */
package com.nortalor.flome.ui.calendar

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.nortalor.flome.R

class CalendarYearScrollListener(private val fragment: CalendarYearFragment): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val targetPosition = fragment.currentPosition + 2
        val linearLayoutManager = fragment.view!!.findViewById<RecyclerView>(R.id.rvYear)
            .layoutManager as GridLayoutManager

        val nextTargetItem = linearLayoutManager.findViewByPosition(targetPosition)
        val item = linearLayoutManager.findViewByPosition(fragment.currentPosition)
        val halfScreenHeight = fragment.view!!.findViewById<RecyclerView>(R.id.rvYear).height / 2
        // Shown when neither the current item nor the one two positions later is laid out, or when
        // the current item's top is below the middle. E.g. at height 1200, a top of 700 shows it.
        // If only the later item is laid out, the top defaults to 0 and the button stays hidden.
        val shouldShowTodayBtn = (nextTargetItem == null && item == null) || (item?.top?:0) > halfScreenHeight
        fragment.showBackToToday(shouldShowTodayBtn)
    }
}
