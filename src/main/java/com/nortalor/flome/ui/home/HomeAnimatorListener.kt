/*
 * On each repeat, pauses the animator if it is running and posts a ResumeAnimatorRunnable to the
 * fragment's handler, so playback continues 4000 ms later.
 */
package com.nortalor.flome.ui.home

import android.animation.Animator

class HomeAnimatorListener(
    val fragment: HomeFragment
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
        animation?.run {
            if (isStarted) pause()     // 暂停当前动画
        }
        // This is posted even for a null animation, and the runnable then does nothing.
        fragment.handler.postDelayed(ResumeAnimatorRunnable(animation), 4000)
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
