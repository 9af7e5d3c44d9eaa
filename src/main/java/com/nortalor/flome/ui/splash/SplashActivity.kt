package com.nortalor.flome.ui.splash

import android.app.Activity
import android.content.Intent
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.https.ServerApi
import com.nortalor.flome.resource.DisposeUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.utils.AppPreferences
import com.hxt.jiep.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 启动页: asks the server for the config, then routes once the splash timer ends.
 */
class SplashActivity : BaseActivity() {

    private var timerDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun doBusiness() {
        ServerApi.getAppConfig(this).subscribe(SplashConfigObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The access code screen (type 2, also the request code) returns OK once the code is right.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            routeNextOf(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DisposeUtils.dispose(timerDisposable)
    }

    companion object {
        private const val SPLASH_DELAY = 1500L

        fun startTimerOf(activity: SplashActivity) {
            activity.timerDisposable = Completable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashFinishAction(activity))
        }

        /**
         * A visitor (onboarding done) or a logged-in user goes to main, anyone else to the guide.
         */
        fun routeNextOf(activity: SplashActivity) {
            if (AppPreferences.isVisitor() || AppPreferences.accessToken.isNotEmpty()) {
                MainActivity.start(activity)
            } else {
                SplashGuideActivity.start(activity)
            }
            activity.finish()
        }
    }
}
