package com.nortalor.flome.ui.more

import android.support.v7.widget.GridLayoutManager

class ReportSpanSizeLookup(private val activity: MoreReportsActivity) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // In a two-span grid, type 1 items sit side by side; other types fill the row.
        return if (activity.adapter.getItemViewType(position) != 1) 2 else 1
    }
}
