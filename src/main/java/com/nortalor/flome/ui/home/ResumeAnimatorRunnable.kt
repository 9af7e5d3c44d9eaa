/*
 * Resumes the given animator when run; a null animator is ignored.
 */
package com.nortalor.flome.ui.home

import android.animation.Animator

internal class ResumeAnimatorRunnable(
    val animator: Animator?
) : Runnable {
    override fun run() {
        animator?.run {
            resume()
        }
    }
}
