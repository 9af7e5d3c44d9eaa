package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_period_activity.*

/**
 * 经期天数: how many days the period lasts, 1 to 14 (5 preselected), as in More's period length.
 */
class SplashPeriodActivity : BaseActivity() {

    private var user: User? = null

    override fun doBusiness() {
        npPeriod.setRange(1, 14)
            .setUnit(getString(R.string.lg_splash_days))
            .setCurrentItem("5")
    }

    override fun getLayoutId(): Int = R.layout.splash_period_activity

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val userEx = intent.getSerializableExtra("key_user")
        if (userEx != null) {
            user = userEx as User
        }
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btnContinue -> {
                user?.blood_days = npPeriod.getCurrentItem().toInt()
                SplashCycleActivity.launcher.start(this, user)
            }
        }
    }

    class PeriodLauncher {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, SplashPeriodActivity::class.java)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        val launcher = PeriodLauncher()
    }
}
