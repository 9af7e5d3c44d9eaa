/*
 * Handles the send-code response. On success it opens the verification code screen with the email
 * and the activity's type, and on a server error it shows a message. When the request finishes it
 * dismisses the loading dialog and makes the send button clickable again.
 */
package com.nortalor.flome.ui.login

import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.utils.DialogUtil
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.login_activity.*

/**
 * 邮箱登录请求观察者
 */
class LoginEmailObserver(
    val activity: LoginActivity,
    val email: String
) : FloMeErrorObserver<JsonElement>() {

    override fun onNext(response: JsonElement) {
        // Navigation starts before the superclass onNext runs.
        VerificationCodeActivity.start(activity, email, activity.type)
        super.onNext(response)
    }

    override fun onServerError(errorCode: Int, reason: String?) {
        val errorHint = buildErrorMessage(errorCode, reason)
        // If buildErrorMessage returns null, no hint is shown.
        errorHint?.run {
            activity.tvErrorHint.text = this
            activity.tvErrorHint.showAutoHide()
        }
    }

    override fun onFinish() {
        super.onFinish()
        DialogUtil.dismissDialog(activity.loadingDialog)
        activity.btnSendCode.isClickable = true
    }
}
