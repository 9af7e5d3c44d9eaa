package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.splash_birthday_activity.*
import org.joda.time.LocalDate

/**
 * 生日: the year of birth (the server keeps it as birth_year), from 1950 to this year.
 */
class SplashBirthdayActivity : BaseActivity() {

    private var user: User? = null

    override fun doBusiness() {
        val thisYear = LocalDate.now().year
        npBirthday.setRange(1950, thisYear)
            .setCurrentItem((thisYear - 25).toString())
    }

    override fun getLayoutId(): Int = R.layout.splash_birthday_activity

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
                user?.birthday = npBirthday.getCurrentItem().toInt()
                SplashPredictingActivity.launcher.start(this, user)
            }
        }
    }

    class BirthdayLauncher {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, SplashBirthdayActivity::class.java)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }
        }
    }

    companion object {
        val launcher = BirthdayLauncher()
    }
}
