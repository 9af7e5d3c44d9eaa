/*
 * While the note field's text can scroll, stops the parent from intercepting touches so that the
 * field scrolls its own text, and lets the parent intercept again on ACTION_UP.
 */
package com.nortalor.flome.ui.calendar

import android.view.MotionEvent
import android.view.View
import com.nortalor.flome.R

/**
 * 笔记项触摸监听
 */
internal class NoteTouchListener constructor(private val activity: AddRecordsActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v!!.id) {
            com.hxt.jiep.R.id.etNote -> {
                if (activity.isTextScrollable(activity.findViewById(R.id.etNote))) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event!!.action) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // Returning false leaves the event to the field's own handling.
        return false
    }

}
