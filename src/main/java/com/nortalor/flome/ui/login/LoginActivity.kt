/*
 * Screen where the user enters an email to request a verification code. The launch type arrives as
 * an intent extra and is forwarded with the request. sendVerificationCode checks the email format,
 * makes the button unclickable, shows a loading dialog and subscribes a LoginEmailObserver. That
 * observer opens the code screen on success and restores the dialog and button when the request
 * finishes.
 */
package com.nortalor.flome.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.extension.isEmail
import com.nortalor.flome.extension.setTextChangeListener
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.DialogUtil
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.login_activity.*

/**
 * 登录界面
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * A null context starts nothing. The type is stored under extra_type, the same key
         * handleIntent reads.
         */
        fun start(
            context: Context?,
            type: Int
        ) {
            context?.run {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("extra_type", type)
                startActivity(intent)
            }
        }
    }

    /**
     * 类型
     */
    internal var type: Int = -1

    // Created on first use and shared with LoginEmailObserver, which dismisses it.
    internal val loadingDialog by lazy {
        DialogUtil.createLoadingDialog(this)
    }

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun doBusiness() {
        // Any non-empty text enables the button; the email format is checked only on click.
        etEmail.setTextChangeListener { text ->
            btnSendCode.isEnabled = text?.isNotEmpty() == true
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A missing extra leaves type at -1.
        type = intent.getIntExtra("extra_type", -1)
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> finish()
            R.id.btnSendCode -> {
                sendVerificationCode()
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        // Logged before validation, so taps with a badly formatted email are counted too.
        AnalyticsHelper.logEvent(
            "fill_in_verification_code",
            "code",
            "Obtain"
        )
        val email = etEmail.text.toString()
        if (email.isEmail()) {
            // Blocks repeat taps until LoginEmailObserver.onFinish makes the button clickable
            // again.
            btnSendCode.isClickable = false
            DialogUtil.showDialog(loadingDialog)
            ServerApi.sendVerificationCode(this, type, email)
                .subscribe(LoginEmailObserver(this, email))
        } else {
            tvErrorHint.text = getString(R.string.lg_error_email_format)
            tvErrorHint.showAutoHide()
            btnSendCode.isClickable = true
        }
    }
}
