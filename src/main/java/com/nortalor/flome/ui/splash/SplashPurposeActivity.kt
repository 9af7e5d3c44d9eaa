/*
 * First onboarding step: the user taps one of three goal rows, and a new User carrying that
 * purpose is handed to the period step while the choice is logged as an analytics event. Back
 * simply closes the screen.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.utils.AnalyticsHelper
import com.hxt.jiep.R

class SplashPurposeActivity : BaseActivity() {

    private fun savePurposeAndContinue(purpose: Int) {
        // A fresh User each time, so returning and choosing again drops nothing earlier.
        SplashPeriodActivity.launcher.start(this, User().apply { this.purpose = purpose })
    }

    override fun doBusiness() {
    }

    override fun getLayoutId(): Int = R.layout.splash_purpose_activity

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.llyTrackCycle -> {
                savePurposeAndContinue(User.PURPOSE_TRACK_CYCLE)
                AnalyticsHelper.logEvent("choose_purpose", "goal", "JustTrackMyCycle")
            }
            R.id.llyAvoidPreg -> {
                savePurposeAndContinue(User.PURPOSE_AVOID_PREGNANCY)
                AnalyticsHelper.logEvent("choose_purpose", "goal", "AvoidingPregnancy")
            }
            R.id.llyTryConceive -> {
                savePurposeAndContinue(User.PURPOSE_CONCEIVE)
                AnalyticsHelper.logEvent("choose_purpose", "goal", "TryToConceive")
            }
        }
    }

    class PurposeLauncher {
        /**
         * Unlike the other splash launchers, it needs a non-null context and passes no user.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashPurposeActivity::class.java))
        }
    }

    companion object {
        val launcher = PurposeLauncher()
    }
}
