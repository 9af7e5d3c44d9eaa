package com.nortalor.flome.ui.splash

import com.nortalor.flome.entity.Config
import com.nortalor.flome.https.FloMeErrorObserver
import com.nortalor.flome.utils.AppPreferences

class SplashConfigObserver(private val activity: SplashActivity) : FloMeErrorObserver<Config>() {

    override fun onNext(it: Config) {
        val config = it
        AppPreferences.setConfig(config)
        // The timer starts whether the config loads or fails, so the splash never stalls on the
        // request.
        SplashActivity.startTimerOf(activity)

        super.onNext(it)
    }

    override fun onServerError(errorno: Int, errormsg: String?) {
        super.onServerError(errorno, errormsg)
        SplashActivity.startTimerOf(activity)
    }

}
