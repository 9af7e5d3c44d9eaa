package com.nortalor.flome.ui.splash

import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_period_activity.*

/**
 * 经期天数: how many days the period lasts, 1 to 14 (5 preselected), as in More's period length.
 */
class SplashPeriodActivity : SplashStepActivity() {

    override fun doBusiness() {
        npPeriod.setRange(1, 14)
            .setUnit(getString(R.string.lg_splash_days))
            .setCurrentItem("5")
    }

    override fun getLayoutId(): Int = R.layout.splash_period_activity

    override fun onContinue() {
        user?.blood_days = npPeriod.getCurrentItem().toInt()
        SplashCycleActivity.launcher.start(this, user)
    }

    companion object {
        val launcher = Launcher(SplashPeriodActivity::class.java)
    }
}
