/*
 * When run, scrolls the add-records NestedScrollView to its bottom and then gives keyboard focus
 * to the note EditText.
 */
package com.nortalor.flome.ui.calendar

import android.support.v4.widget.NestedScrollView
import android.view.View
import android.widget.EditText
import com.nortalor.flome.R

class AddRecordsFocusRunnable(val activity: AddRecordsActivity) : Runnable {
    override fun run() {
        activity.findViewById<NestedScrollView>(R.id.nsvScroll).fullScroll(View.FOCUS_DOWN)
        activity.findViewById<EditText>(R.id.etNote).requestFocus()
    }
}
