/*
 * Gives every non-normal report row a span size of 2 and each NORMAL_RV_TYPE row a span size of 1.
 */
package com.nortalor.flome.ui.more

import android.support.v7.widget.GridLayoutManager
import com.nortalor.flome.ui.more.adapter.ReportsAdapter

class ReportSpanSizeLookup(private val activity: MoreReportsActivity) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (activity.adapter.getItemViewType(position) != ReportsAdapter.NORMAL_RV_TYPE) 2 else 1
    }
}
