/*
 * Handles the allow button of the notification dialog: it closes the dialog, then hands the
 * fragment's context to NotificationSettingsHelper to open the notification settings.
 */
package com.nortalor.flome.ui.common.dialog

import android.view.View
import com.nortalor.flome.utils.NotificationSettingsHelper

internal class AllowNotificationAllowClickListener(private val fragment: AllowNotificationDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
        NotificationSettingsHelper.openNotificationSettings(fragment.context)
    }
}
