/*
 * Observes the splash config request: a received config is saved to preferences before the splash
 * timer starts.
 */
package com.nortalor.flome.ui.splash

import com.nortalor.flome.entity.Config
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.utils.AppPreferences

class SplashConfigObserver(private val activity: SplashActivity) : FloMeErrorObserver<Config>() {

    override fun onNext(config: Config) {
        AppPreferences.setConfig(config)
        SplashActivity.startTimerOf(activity)

        super.onNext(config)
    }

    override fun onServerError(code: Int, message: String?) {
        super.onServerError(code, message)
        // The timer also starts on server errors, so splash still moves on without a config.
        SplashActivity.startTimerOf(activity)
    }

}
