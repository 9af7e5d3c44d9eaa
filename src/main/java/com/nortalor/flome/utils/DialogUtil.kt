/*
 * Null-tolerant helpers: a ProgressDialog is created only when a Context is given, and a dialog is
 * shown only when it exists and is not already showing. Exceptions from show and dismiss are
 * caught and printed rather than thrown.
 */
package com.nortalor.flome.utils

import android.app.Dialog
import android.content.Context
import com.nortalor.flome.wiget.ProgressDialog

object DialogUtil {
    fun createLoadingDialog(context: Context?, msg: String = ""): ProgressDialog? {
        return context?.let {
            ProgressDialog(it, msg)
        }
    }

    fun showDialog(dialog: Dialog?) {
        try {
            if (true != dialog?.isShowing && dialog != null) dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissDialog(dialog: Dialog?) {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
