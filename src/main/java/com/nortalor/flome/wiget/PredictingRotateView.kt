/*
 * A PredictingRotateView is a ConstraintLayout that inflates its own content and spins itself
 * endlessly, one linear 0 to 360 degree turn per second, restarting at 0 each cycle. Callers
 * control the single animator built in init through startAnim, pauseAnim and cancelAnim.
 */
package com.nortalor.flome.wiget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import com.hxt.jiep.R

class PredictingRotateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val rotateAnimator: ObjectAnimator

    init {
        LayoutInflater.from(context).inflate(R.layout.predicting_rotate_layout, this, true)
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
    }

    fun cancelAnim() {
        rotateAnimator.cancel()
    }

    /**
     * Pausing holds the current angle; a later startAnim begins again from 0 rather than resuming.
     */
    fun pauseAnim() {
        rotateAnimator.pause()
    }

    fun startAnim() {
        rotateAnimator.start()
    }
}
