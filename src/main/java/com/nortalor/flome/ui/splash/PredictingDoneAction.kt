/*
 * Rx completion action that moves the predicting screen to main.
 */
package com.nortalor.flome.ui.splash

import io.reactivex.functions.Action

internal class PredictingDoneAction(private val activity: SplashPredictingActivity) : Action {
    override fun run() {
        activity.navigateToMain()
    }
}
