/*
 * A FocusNoLayoutManager is a LinearLayoutManager that turns down every request to bring a child
 * rectangle on screen, so focus changes inside children do not scroll the RecyclerView. The
 * four-argument overload delegates to the five-argument one, which does nothing.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

open class FocusNoLayoutManager : LinearLayoutManager {
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )


    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean
    ): Boolean {
        return this.requestChildRectangleOnScreen(parent, child, rect, immediate, false)
    }

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {

        // False tells the RecyclerView that no scroll was performed.
        return false
    }

}
