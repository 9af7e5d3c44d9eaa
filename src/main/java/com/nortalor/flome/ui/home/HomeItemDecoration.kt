/*
 * Adds a 12 dp right gap to each mood list item except the last, so space appears only between
 * items.
 */
package com.nortalor.flome.ui.home

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.nortalor.flome.extension.dpToPixels

class HomeItemDecoration(
    val fragment: HomeFragment
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val context = fragment.mContext
        // The position is compared with the adapter's data size. With 3 items, positions 0 and 1
        // get the gap and 2 gets 0. A null context also gives 0.
        val rightGap =
            if (layoutParams.viewLayoutPosition != fragment.moodAdapter.data.size - 1 && context != null) dpToPixels(
                context, 12
            ).toInt() else 0
        outRect.set(0, 0, rightGap, 0)
    }
}
