package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_cycle_activity.*

/**
 * 周期天数: how many days the cycle lasts, 21 to 180 (28 preselected), as in More's cycle length.
 */
class SplashCycleActivity : BaseActivity() {

    private var user: User? = null

    override fun doBusiness() {
        npCycle.setRange(21, 180)
            .setUnit(getString(R.string.lg_splash_days))
            .setCurrentItem("28")
    }

    override fun getLayoutId(): Int = R.layout.splash_cycle_activity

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
                user?.cycle_days = npCycle.getCurrentItem().toInt()
                SplashPeriodStartActivity.launcher.start(this, user)
            }
        }
    }

    class CycleLauncher {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, SplashCycleActivity::class.java)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        val launcher = CycleLauncher()
    }
}
