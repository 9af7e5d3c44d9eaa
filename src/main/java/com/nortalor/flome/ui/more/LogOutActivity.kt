package com.nortalor.flome.ui.more

import com.hxt.jiep.R
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.ui.splash.SplashGuideActivity
import com.nortalor.flome.utils.AppPreferences
import com.nortalor.flome.utils.Tools

/**
 * Signs out: the account, its records and the settings are cleared, every open screen closes and
 * the app starts again at the guide.
 */
class LogOutActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.log_out_activity

    override fun doBusiness() {
        Tools.clearAllData()
        AppPreferences.instance.clearAll()
        SplashGuideActivity.start(this)
        FloMeApplication.exitApp()
    }
}
