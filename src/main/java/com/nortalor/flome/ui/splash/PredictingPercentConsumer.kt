/*
 * Rx consumer that shows each emitted progress number as plain digits in the predicting screen's
 * percent text.
 */
package com.nortalor.flome.ui.splash

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.splash_predicting_activity.*

internal class PredictingPercentConsumer(private val activity: SplashPredictingActivity) :
    Consumer<Long> {
    override fun accept(percent: Long) {
        activity.tvPercent.text = percent.toString()
    }
}
