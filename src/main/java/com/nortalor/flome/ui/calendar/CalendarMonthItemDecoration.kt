/*
 * Gives every mood-list item except the last a 15dp right-hand gap, so there is no trailing space
 * after the final item.
 */
package com.nortalor.flome.ui.calendar

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.extension.dpToPixels

class CalendarMonthItemDecoration(private val fragment:CalendarMonthFragment): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        // The last index comes from moodAdapter's mood list, and a null mContext falls back to a 0
        // offset.
        val dp15 = if(params.viewLayoutPosition != (fragment.moodAdapter.getMoodList().size - 1)) fragment.mContext?.dpToPixels(15)?.toInt() ?: 0 else 0
        outRect.set(0, 0, dp15, 0)
    }
}
