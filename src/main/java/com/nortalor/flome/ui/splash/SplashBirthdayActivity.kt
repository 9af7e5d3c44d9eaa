package com.nortalor.flome.ui.splash

import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_birthday_activity.*
import org.joda.time.LocalDate

/**
 * 生日: the year of birth (the server keeps it as birth_year), from 1950 to this year.
 */
class SplashBirthdayActivity : SplashStepActivity() {

    override fun doBusiness() {
        val thisYear = LocalDate.now().year
        npBirthday.setRange(1950, thisYear)
            .setCurrentItem((thisYear - 25).toString())
    }

    override fun getLayoutId(): Int = R.layout.splash_birthday_activity

    override fun onContinue() {
        user?.birthday = npBirthday.getCurrentItem().toInt()
        SplashPredictingActivity.launcher.start(this, user)
    }

    companion object {
        val launcher = Launcher(SplashBirthdayActivity::class.java)
    }
}
