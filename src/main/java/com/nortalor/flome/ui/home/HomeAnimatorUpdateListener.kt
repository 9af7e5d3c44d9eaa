/*
 * Cross-fades two groups of the fragment's views from a ValueAnimator. The first view in each
 * group takes the animated value as its alpha, and the others take its complement, so as one fades
 * in the others fade out.
 */
package com.nortalor.flome.ui.home

import android.animation.ValueAnimator
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.nortalor.flome.R

internal class HomeAnimatorUpdateListener(
    val fragment: HomeFragment,
    val isAvoidPeriod: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs a Float animated value. At 0.3 the first view gets alpha 0.3 and the rest
        // 0.7.
        val alpha = animator.animatedValue as Float
        if (isAvoidPeriod) {
            // view!! throws if the fragment has no view, so updates must not arrive after the view
            // is gone.
            fragment.view!!.findViewById<TextView>(R.id.tvAvoidPeriod)?.alpha = alpha
            fragment.view!!.findViewById<ConstraintLayout>(R.id.llyRiskData)?.alpha = (1 - alpha)
        } else {
            fragment.view!!.findViewById<TextView>(R.id.tvProbability)?.alpha = alpha
            fragment.view!!.findViewById<TextView>(R.id.tvPercent)?.alpha = 1 - alpha
            fragment.view!!.findViewById<TextView>(R.id.tvPercentUnit)?.alpha = 1 - alpha
        }
    }
}
