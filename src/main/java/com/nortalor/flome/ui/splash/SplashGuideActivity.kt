package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.ui.login.LoginActivity
import com.hxt.jiep.R

/**
 * 引导页: a new user starts the onboarding, an existing one logs in.
 */
class SplashGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.splash_guide_activity

    override fun doBusiness() {
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNew -> SplashPurposeActivity.launcher.start(this)
            R.id.tvLogin -> LoginActivity.start(this, 2)
        }
    }

    companion object {
        /**
         * Also called with the application context after a logout or an invalid token, so it opens
         * a new task in place of the screens left behind.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SplashGuideActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }
}
