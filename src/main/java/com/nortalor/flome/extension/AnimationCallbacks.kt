/*
 * Adapts Animation.AnimationListener to three lambdas, and each one gets the animation the
 * framework supplies.
 */
package com.nortalor.flome.extension

import android.view.animation.Animation

/**
 * The constructor takes repeat, end, start in that order. All three share one type, so a swapped
 * argument still compiles.
 */
@Suppress("KDocMissingDocumentation")
class AnimationCallbacks internal constructor(
        private val repeatAction: (Animation?) -> Unit,
        private val endAction: (Animation?) -> Unit,
        private val startAction: (Animation?) -> Unit) :
        Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        endAction(animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        repeatAction(animation)
    }

    override fun onAnimationStart(animation: Animation?) {
        startAction(animation)
    }
}
