/*
 * Observes a login request made from VerificationCodeActivity: a result marks the account as
 * registered and is handed to the activity, server errors are shown as a code error, and the
 * loading dialog is dismissed once the request finishes.
 */
package com.nortalor.flome.ui.login

import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DialogUtil

class LoginWithCredentialsObserver(private val activity:VerificationCodeActivity,
                                   private val email: String,
                                   private val code:String):FloMeErrorObserver<LoginResult>(){
    override fun onNext(loginResult: LoginResult) {
        AppPreferences.instance.setRegistered(true)
        activity.onLoginSuccess(loginResult)
        super.onNext(loginResult)
    }

    /**
     * Inside this method, code is the Int parameter, which shadows the constructor's code string.
     */
    override fun onServerError(code: Int, message: String?) {
        // The message is shown only when buildErrorMessage returns a non-null value, the same as in
        // the verification-code observer.
        buildErrorMessage(code,message)?.let {
            activity.showCodeError(it)
        }
    }

    override fun onFinish() {
        super.onFinish()
        DialogUtil.dismissDialog(activity.loadingDialog)
    }
}
