package com.nortalor.flome.ui.common.dialog

import android.view.View

/**
 * A convenience class to close dialog
 *
 */
internal class CalendarExplainCloseClickListener(private val fragment: CalendarExplainDialogFragment) : View.OnClickListener {
    /**
     * Only dismisses the dialog; nothing else happens on close.
     */
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
