/*
 * Routes a completed code entry: type 1 submits registration with the activity's email and the
 * code, and any other type logs in with them.
 */
package com.nortalor.flome.ui.login

import com.nortalor.flome.wiget.VerificationCodeView

/**
 * 验证码输入完毕监听器
 */
class VerificationCodeCompleteListener(
    val activity: VerificationCodeActivity
) : VerificationCodeView.OnCodeFinishListener {
    override fun onComplete(content: String) {
        if (activity.type == 1) {
            activity.submitRegistration(activity.email, content)
        } else {
            activity.verifyEmailCode(activity.email, content)
        }
    }
}
