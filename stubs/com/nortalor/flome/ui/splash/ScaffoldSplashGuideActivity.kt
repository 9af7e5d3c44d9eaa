package com.nortalor.flome.ui.splash

import android.content.Context

/**
 * TEMPORARY scaffolding of the core branch, not a stand-in: the one member of the missing
 * SplashGuideActivity that https/FloMeErrorObserver calls, while ui/splash is out of the build. It
 * opens nothing. Delete this file when the real SplashGuideActivity is written (the two clash).
 */
class SplashGuideActivity {
    companion object {
        fun start(context: Context?) {}
    }
}
