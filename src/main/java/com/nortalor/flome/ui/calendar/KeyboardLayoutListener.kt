/*
 * Watches the window's visible height on each global layout to detect the soft keyboard. The first
 * call only records the height. After that, a drop of more than 200 pixels calls scrollToNote, a
 * rise of more than 200 hides the save button, and either case stores the new height.
 */
package com.nortalor.flome.ui.calendar

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * 键盘布局监听器
 */
internal class KeyboardLayoutListener(private val activity: AddRecordsActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val r = Rect()
        val rootView = activity.window.decorView
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.height()
        // lastLayoutHeight holds the last visible height; 0 means none recorded yet, so the first
        // layout only records it.
        if (activity.lastLayoutHeight == 0) {
            activity.lastLayoutHeight = screenHeight
            return
        }
        if (activity.lastLayoutHeight == screenHeight) {
            return
        }
        //比较Activity根布局与当前布局的大小
        var heightDiff = activity.lastLayoutHeight - screenHeight
        // Changes of 200 pixels or less are ignored and not recorded, so the stored height stays
        // at the last large change.
        if (heightDiff > 200) {
            activity.scrollToNote()
            activity.lastLayoutHeight = screenHeight
            return
        }
        heightDiff = screenHeight - activity.lastLayoutHeight
        if (heightDiff > 200) {
            activity.setSaveVisible(false)
            activity.lastLayoutHeight = screenHeight
        }
    }

}
