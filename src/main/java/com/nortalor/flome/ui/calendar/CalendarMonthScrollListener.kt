/*
 * On every scroll, works out whether the month list has moved far enough from the current month's
 * item to show the back-to-today button, and passes the result to the fragment.
 */
package com.nortalor.flome.ui.calendar

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.R

class CalendarMonthScrollListener(private val fragment: CalendarMonthFragment) : RecyclerView.OnScrollListener(){
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        var topItem: View?
        val linearLayoutManager = fragment.view!!.findViewById<RecyclerView>(R.id.rvMonth)
            .layoutManager as LinearLayoutManager
        topItem = linearLayoutManager.findViewByPosition(fragment.currentPosition)
        // Shown when the item's top is more than half the list height above the list, or its
        // bottom is more than 1.5 heights down. E.g. at height 1000, a top of -600 or a bottom of
        // 1600 shows it, and an item that is not laid out (null) also shows it.
        val shouldShowTodayBtn = topItem?.run {
            val viewBottom = bottom
            val viewTop = top
            val halfScreenHeight = fragment.view!!.findViewById<RecyclerView>(R.id.rvMonth).height / 2
            (viewTop < 0 && Math.abs(viewTop) > halfScreenHeight) || viewBottom > (halfScreenHeight * 3)
        } ?: true
        fragment.showBackToToday(shouldShowTodayBtn)
    }
}
