/*
 * Closes the notification dialog when its cancel icon is tapped, with no other effect.
 */
package com.nortalor.flome.ui.common.dialog

import android.view.View

internal class AllowNotificationCancelClickListener(private val fragment: AllowNotificationDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
