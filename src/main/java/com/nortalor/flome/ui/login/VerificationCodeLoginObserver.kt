package com.nortalor.flome.ui.login

import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.Tools

class VerificationCodeLoginObserver(private val activity: VerificationCodeActivity) :
    FloMeErrorObserver<LoginResult>() {

    override fun onServerError(code: Int, message: String?) {
        // The error text is shown only when buildErrorMessage returns non-null; a null result means
        // the base observer has already dealt with the code.
        buildErrorMessage(code, message)?.let {
            activity.showCodeError(it)
        }
    }

    override fun onNext(loginResult: LoginResult) {
        // Login type 2 wipes all locally stored data before the success callback, so the new
        // session does not start with the previous account's records.
        if (activity.type == 2)
            Tools.clearAllData()
        activity.onLoginSuccess(loginResult)
        super.onNext(loginResult)
    }

    override fun onFinish() {
        super.onFinish()
        DialogUtil.dismissDialog(activity.loadingDialog)
    }

}
