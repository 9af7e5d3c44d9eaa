/*
 * On any focus change of the note field, shows the save button and logs the note analytics event
 * once per activity, tracked through noteLogged. The hint is visible only while the field is
 * unfocused and empty.
 */
package com.nortalor.flome.ui.calendar

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.utils.AnalyticsHelper

/**
 * 笔记焦点切换监听器
 */
internal class NoteFocusChangeListener(private val activity: AddRecordsActivity) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.showSaveButton()
        // The note event is logged once: the flag is set after the first log.
        if (!activity.noteLogged) {
            AnalyticsHelper.instance.logEvent("add_notes", "item", "Note")
            // Reached only while the flag is false, so this sets it to true.
            activity.noteLogged = !activity.noteLogged
        }
        activity.findViewById<TextView>(R.id.tvNoteHint).visibility = if (!hasFocus) {
            val noteContent = activity.findViewById<EditText>(R.id.etNote).text.toString()
            if (noteContent.isNotEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }
    }

}
