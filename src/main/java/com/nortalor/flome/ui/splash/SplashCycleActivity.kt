package com.nortalor.flome.ui.splash

import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_cycle_activity.*

/**
 * 周期天数: how many days the cycle lasts, 21 to 180 (28 preselected), as in More's cycle length.
 */
class SplashCycleActivity : SplashStepActivity() {

    override fun doBusiness() {
        npCycle.setRange(21, 180)
            .setUnit(getString(R.string.lg_splash_days))
            .setCurrentItem("28")
    }

    override fun getLayoutId(): Int = R.layout.splash_cycle_activity

    override fun onContinue() {
        user?.cycle_days = npCycle.getCurrentItem().toInt()
        SplashPeriodStartActivity.launcher.start(this, user)
    }

    companion object {
        val launcher = Launcher(SplashCycleActivity::class.java)
    }
}
