/*
 * Guards the app with an access code and also lets the user set a new one. The type extra, which
 * is also the request code, picks the mode: type 1 shows the disable title, while type 2 (the
 * default) shows the forget link for non-visitors and turns Back into a jump to the home screen.
 * The code view reports entries through AccessCodeFinishListener, which is given this activity.
 * onCodeEntered runs a two-entry set-and-confirm flow, and verifyAccessCode checks the input
 * against the stored code.
 */
package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.ui.login.LoginActivity
import com.nortalor.flome.utils.AppPreferences
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.access_code_activity.*

@Suppress("UNUSED_PARAMETER")
class AccessCodeActivity : BaseActivity() {
    companion object {
        private const val EXTRA_TYPE = "extra_type"

        /**
         * Because type doubles as the request code, the caller gets RESULT_OK back under the same
         * number it passed as type.
         */
        fun start(fragment: BaseFragment, type: Int) {
            val intent = Intent(fragment.context, AccessCodeActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            fragment.startActivityForResult(intent, type)
        }


        fun launchFromActivity(activity: BaseActivity, type: Int) {
            val intent = Intent(activity, AccessCodeActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            activity.startActivityForResult(intent, type)
        }

    }

    override fun getLayoutId(): Int = R.layout.access_code_activity


    override fun doBusiness() {
        updateViews()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A missing extra yields 2, so Back leads home and the forget link may show.
        type = intent.getIntExtra(EXTRA_TYPE, 2)
    }


    override fun onBackPressed() {
        if (type == 2)
            goHome()
        else
            super.onBackPressed()
    }

    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> onBackPressed()
            R.id.tvForget -> LoginActivity.start(this, 3)
        }
    }


    // Starting the home intent moves the user out of the app without finishing this activity, so
    // it is still on top when the task returns.
    private fun goHome() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addCategory(Intent.CATEGORY_HOME)
        startActivity(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntent(it)
            updateViews()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears any partial code whenever the screen comes back to the foreground.
        vcvAccess.clear()
    }

    private var inputStep = 0 // 0第一次输入,1第二次确认
    internal var type = 2
    private var firstCode = ""

    private fun updateViews() {
        val underlinedForgetText =
            getString(R.string.lg_forget_your_code)
        tvForget.text = Html.fromHtml("<u>$underlinedForgetText</u>")
        tvForget.visibility =
            if (type == 2 && !AppPreferences.instance.isVisitor())
                View.VISIBLE else View.GONE
        val title = if (type == 1) getString(R.string.lg_disable_secure_access)
        else getString(R.string.lg_enter_your_access_code)
        tvTitle.text = title
        vcvAccess.onCodeFinishListener = AccessCodeFinishListener(this)
    }

     fun onCodeEntered(code: String) {
        when (inputStep) {
            0 -> {
                firstCode = code
                tvTitle.text = getString(R.string.lg_confirm_your_access_code)
                inputStep = 1
                vcvAccess.clear()
            }
            // A mismatched confirmation keeps inputStep at 1 and firstCode unchanged, so only the
            // confirmation is retried; for example, 1234 then 1243 shows the error and waits for
            // 1234 again.
            1 -> if (code == firstCode) {
                AppPreferences.instance.setAccessCode(code)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                tvErrorHint.text = getString(R.string.lg_access_code_error)
                tvErrorHint.showAutoHide()
                vcvAccess.clear()
            }
        }
    }


    // On a match, isClear also removes the stored code; the flag reset after finish still runs,
    // because finish only schedules the close.
    internal fun verifyAccessCode(code: String, isClear: Boolean) {
        if (code == AppPreferences.instance.getAccessCode()) {
            if (isClear) {
                AppPreferences.instance.clearAccessCode()
            }
            setResult(Activity.RESULT_OK)
            finish()
            FloMeApplication.setNeedVerifyAccessCode(false)
        } else {
            tvErrorHint.text = getString(R.string.lg_access_code_incorrect)
            tvErrorHint.showAutoHide()
            vcvAccess.clear()
        }
    }

}
