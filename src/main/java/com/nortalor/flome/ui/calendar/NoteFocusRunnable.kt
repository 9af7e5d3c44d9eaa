/*
 * Scrolls the nested scroll view to its bottom and then gives the note field focus; each view is
 * looked up first and skipped when it is absent.
 */
package com.nortalor.flome.ui.calendar

import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.EditText
import com.nortalor.flome.R

/**
 * 滚动到底部并让笔记输入框获取焦点
 */
internal class NoteFocusRunnable(private val activity: AddRecordsActivity) : Runnable {
    override fun run() {
        if (activity.findViewById<NestedScrollView?>(R.id.nsvScroll) != null) {
            activity.findViewById<NestedScrollView>(R.id.nsvScroll).fullScroll(View.FOCUS_DOWN)
        }
        if (activity.findViewById<EditText?>(R.id.etNote) != null) {
            activity.findViewById<EditText>(R.id.etNote).requestFocus()
        }
    }

}
