/*
 * Turns server error codes into a toast. Codes 1000, 8002 and 8003 also clear stored data and open
 * SplashGuideActivity. As a SingleObserver, its onSuccess only calls onFinish, so a subclass must
 * override it to use the value.
 */
package com.nortalor.flome.https

import com.evnotra.lib.bznettools.ErrorHandlingObserver
import com.evnotra.lib.utilandview.util.ToastUtils
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.splash.SplashGuideActivity
import com.nortalor.flome.utils.Tools
import com.hxt.jiep.R
import io.reactivex.SingleObserver

open class FloMeErrorObserver<T> : ErrorHandlingObserver<T>(FloMeApplication.getContext()), SingleObserver<T> {
    override fun onServerError(code: Int, message: String?) {
        ToastUtils.showToastAsync(buildErrorMessage(code, message))
    }

    /**
     * Calling this has side effects for the three token codes, not only a string result. A
     * recoverable code such as 404 gives the connect-fail text plus "(404)", and code 0 gets no
     * suffix. Any other code returns the server message, which may be null.
     */
    fun buildErrorMessage(code: Int, message: String?): String? {
        return when (code) {
            1000, 8002, 8003 -> {
                Tools.clearAllData()
                SplashGuideActivity.start(FloMeApplication.getContext())
                "${FloMeApplication.getContext().getString(R.string.lg_token_invalid)}[$code]"
            }
            else -> {
                if (isRecoverableCode(code)) {
                    "${ResourceUtils.getString(
                        FloMeApplication.getContext(), R.string.lg_error_connect_fail
                    )}${if (code != 0) "($code)" else ""}"
                } else {
                    message
                }
            }
        }
    }

    override fun onSuccess(t: T) {
        onFinish()
    }
}
