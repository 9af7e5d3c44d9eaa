/*
 * Handles focus loss on the reminder field: hides the keyboard and, if the field was left blank,
 * refills it with a default string. The string resource id is read from a shared IntRef, so the
 * activity can change the default after this listener is made.
 */
package com.nortalor.flome.ui.more

import android.view.View
import android.widget.EditText
import com.nortalor.flome.R
import com.nortalor.flome.extension.hideKeyboard
import kotlin.jvm.internal.Ref

class ReminderFocusListener(
    private val activity: ReminderEditActivity,
    private val defaultTextRef: Ref.IntRef
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            v.hideKeyboard()
            val etReminder = activity.findViewById<EditText>(R.id.etRemind)
            if (etReminder.text.isEmpty()) activity.findViewById<EditText>(R.id.etRemind)
                .setText(activity.getString(defaultTextRef.element))
        }
    }
}
