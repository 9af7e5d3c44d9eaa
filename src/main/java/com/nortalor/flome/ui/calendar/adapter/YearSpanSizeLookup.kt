/*
 * Gives year headers the full grid width and month rows half of it, so with a span count of 4 a
 * header spans 4 and two months share a row.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.support.v7.widget.GridLayoutManager

class YearSpanSizeLookup(
    private val yearAdapter: CalendarYearAdapter,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) = when (yearAdapter.getItemViewType(position)) {
        CalendarYearAdapter.TYPE_YEAR -> layoutManager.spanCount
        CalendarYearAdapter.TYPE_MONTH -> layoutManager.spanCount / 2
        else -> layoutManager.spanCount
    }
}
