/*
 * Runs when splash timing ends: opens the access code screen, passing 2, when one is required,
 * otherwise lets the splash activity route onward.
 */
package com.nortalor.flome.ui.splash

import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.ui.more.AccessCodeActivity
import io.reactivex.functions.Action

internal class SplashFinishAction(private val activity: SplashActivity) : Action {
    override fun run() {
        if (FloMeApplication.isAccessCodeRequired()) {
            AccessCodeActivity.launchFromActivity(activity, 2)
        } else {
            SplashActivity.routeNextOf(activity)
        }
    }
}
