/*
 * Passes a finished code to the activity based on its type: 0 records it, 1 and 2 verify it with
 * isClear true or false, and any other type is ignored.
 */
package com.nortalor.flome.ui.more

import com.nortalor.flome.wiget.VerificationCodeView

class AccessCodeFinishListener(private val activity: AccessCodeActivity) :
    VerificationCodeView.OnCodeFinishListener {
    override fun onComplete(content: String) {
        when (activity.type) {
            0 -> activity.onCodeEntered(content)
            1 -> activity.verifyAccessCode(
                content,
                isClear = true
            )
            2 -> activity.verifyAccessCode(
                content,
                isClear = false
            )
        }
    }
}
