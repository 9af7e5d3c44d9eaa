/*
 * Runnable that starts the predicting screen's progress animation when run.
 */
package com.nortalor.flome.ui.splash

import kotlinx.android.synthetic.main.splash_predicting_activity.*

internal class PredictingAnimStarter(private val activity: SplashPredictingActivity) :
    Runnable {
    override fun run() {
        activity.prvPredicting?.startAnim()
    }
}
