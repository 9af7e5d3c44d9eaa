/*
 * Screen where the user types the code sent to an email. The email and type come from intent
 * extras. When the code view completes, VerificationCodeCompleteListener calls submitRegistration
 * for type 1 or verifyEmailCode otherwise, and each shows the loading dialog and subscribes an
 * observer. onLoginSuccess either clears the access code and calls MainActivity.startClearTask for
 * type 3, or stores the token, visitor flag, uid and user info and opens SyncActivity.
 * showCodeError reports a bad code and clears the input.
 */
package com.nortalor.flome.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.resource.ResourceUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.utils.AnalyticsHelper
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.DialogUtil
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.verification_code_activity.*

/**
 * 验证码界面
 */
class VerificationCodeActivity : BaseActivity() {

    companion object {
        /**
         * Both extras use the keys handleIntent reads; a null context starts nothing.
         */
        fun start(
            context: Context?,
            email: String,
            type: Int
        ) {
            context?.run {
                val intent = Intent(context, VerificationCodeActivity::class.java)
                intent.putExtra("key_email", email)
                intent.putExtra("extra_type", type)
                startActivity(intent)
            }
        }
    }

    /**
     * 邮箱
     */
    internal var email = ""

    /**
     * 登录方式
     */
    internal var type = -1

    internal val loadingDialog by lazy {
        DialogUtil.createLoadingDialog(this)
    }

    override fun getLayoutId(): Int = R.layout.verification_code_activity

    override fun doBusiness() {
        // The email is passed as the format argument of the hint string.
        tvHint.text = ResourceUtils.formatString(this, R.string.lg_enter_digit_code_tip, email)
        vcvCode.onCodeFinishListener = VerificationCodeCompleteListener(this)
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // key_email must be present; a null extra fails when assigned to this non-null property.
        email = intent.getStringExtra("key_email")
        type = intent.getIntExtra("extra_type", -1)
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> finish()
        }
    }

    /**
     * 提交注册信息
     */
    internal fun submitRegistration(email: String, verificationCode: String) {
        // Registration sends the purpose, blood days, cycle days and birthday from the locally
        // stored user, together with the email and code.
        val user = DbNormalUtils.getInstance().queryUser()
        DialogUtil.showDialog(loadingDialog)
        ServerApi.register(
            context = this,
            type = type,
            email = email,
            code = verificationCode,
            purpose = user.purpose,
            bloodDays = user.blood_days,
            cycle_days = user.cycle_days,
            birthday = user.birthday
        ).subscribe(LoginWithCredentialsObserver(this, email, verificationCode))
    }

    internal fun verifyEmailCode(email: String, code: String) {
        DialogUtil.showDialog(loadingDialog)
        ServerApi.login(this, type, email, code)
            .subscribe(VerificationCodeLoginObserver(this))
    }

    internal fun onLoginSuccess(result: LoginResult) {
        // Type 3 stores nothing from the result. It only clears the access code and calls
        // MainActivity.startClearTask.
        if (type == 3) {
            AppPreferences.clearAccessCode()
            MainActivity.startClearTask(this)
        } else {
            AppPreferences.setAccessToken(result.accessToken)
            AppPreferences.setVisitor(false)
            AppPreferences.setUid(result.appUid.toInt())
            // appUid is kept both as the Int uid above and inside UserInfo, with username stored
            // as the email.
            AppPreferences.setUserInfo(UserInfo(
                appUid = result.appUid,
                email = result.username
            ))
            // 跳转至同步页面
            SyncActivity.start(this)
        }
        // Logged on both branches, after navigation has started.
        AnalyticsHelper.logEvent(
            "fill_in_verification_code",
            "code",
            "Enter"
        )
    }

    internal fun showCodeError(reason: String?) {
        // A null or empty reason falls back to lg_error_code. For reason "", isNotEmpty gives
        // false, takeIf gives null, and the elvis supplies the default.
        tvErrorHint.text = reason?.isNotEmpty()?.takeIf { it }?.let { reason }
            ?: this.getString(R.string.lg_error_code)
        tvErrorHint.showAutoHide()
        // Clearing the code view lets the user enter a fresh code.
        vcvCode.clear()
    }

}
