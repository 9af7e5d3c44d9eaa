package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.sync.User
import com.hxt.jiep.R

/**
 * An onboarding step that asks one number: it takes the partly filled user from "key_user", and
 * continue sets the number on it and starts the next step.
 */
abstract class SplashStepActivity : BaseActivity() {

    protected var user: User? = null

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val userEx = intent.getSerializableExtra("key_user")
        if (userEx != null) {
            user = userEx as User
        }
    }

    /** Sets the picked number on the user and starts the next step. */
    abstract fun onContinue()

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.btnContinue -> onContinue()
        }
    }

    /**
     * Passes the partly filled user along as a serializable extra under "key_user".
     */
    class Launcher(private val step: Class<out SplashStepActivity>) {
        fun start(context: Context?, user: User?) {
            context?.let {
                val intent = Intent(context, step)
                intent.putExtra("key_user", user)
                context.startActivity(intent)
            }
        }
    }
}
