/*
 * Shows a dialog asking the user to turn on notifications, with a cancel icon that only closes it
 * and an allow button that closes it and opens the notification settings. onViewCreated wires both
 * listeners, and onStart sizes the window and stops outside taps from closing it.
 */
package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.extension.getScreenWidth
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.allow_notification_dialog.*

class AllowNotificationDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyleExplain)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.allow_notification_dialog, container, false)

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        // The width is 82% of the screen width, so 720 gives 590 after toInt() drops the fraction;
        // with no context the window wraps its content.
        dialog?.window?.setLayout(
            context?.let { (it.getScreenWidth() * 0.82).toInt() } ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivCancel.setOnClickListener(AllowNotificationCancelClickListener(this))
        btnAllow.setOnClickListener(AllowNotificationAllowClickListener(this))
    }

    companion object {
        fun newInstance(): AllowNotificationDialogFragment = AllowNotificationDialogFragment()
    }
}
