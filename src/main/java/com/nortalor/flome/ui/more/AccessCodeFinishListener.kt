package com.nortalor.flome.ui.more

import com.nortalor.flome.wiget.VerificationCodeView

class AccessCodeFinishListener(private val activity: AccessCodeActivity) :
    VerificationCodeView.OnCodeFinishListener {
    override fun onComplete(content: String) {
        // Type 0 passes the code on unchecked; 1 checks it before a modification and 2 checks it
        // without one. Any other type does nothing.
        when (AccessCodeActivity.getType(activity)) {
            0 -> AccessCodeActivity.forwardCode(activity, content)
            1 -> AccessCodeActivity.checkAccessCode(
                activity,
                content,
                modify = true
            )
            2 -> AccessCodeActivity.checkAccessCode(
                activity,
                content,
                modify = false
            )
        }
    }
}
