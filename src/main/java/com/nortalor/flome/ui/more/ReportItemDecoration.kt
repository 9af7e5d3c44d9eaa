/*
 * Spaces the report grid. Only rows of NORMAL_RV_TYPE get offsets, chosen by position parity.
 * Other types fall back to the default, which gives no offset.
 */
package com.nortalor.flome.ui.more

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.more.adapter.ReportsAdapter

class ReportItemDecoration(private val activity: MoreReportsActivity) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin16 = dpToPixels(activity, 16).toInt()
        val margin8 = dpToPixels(activity, 8).toInt()
        val margin20 = dpToPixels(activity, 20).toInt()
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        if (activity.adapter.getItemViewType(itemPosition) == ReportsAdapter.NORMAL_RV_TYPE) {
            // The first two positions form the top row, so only they get the 20dp top gap.
            val topMargin = if (itemPosition == 0 || itemPosition == 1) margin20 else 0
            // Even positions get 16dp on the left and 8dp on the right; odd ones get the reverse.
            // For example, position 2 gets (16, 0, 8, 16) dp and position 1 gets (8, 20, 16, 16)
            // dp.
            if(itemPosition % 2 == 0){
                outRect.set(margin16,topMargin,margin8,margin16)
            }else{
                outRect.set(margin8,topMargin,margin16,margin16)
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
