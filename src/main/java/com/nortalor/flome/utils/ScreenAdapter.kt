/*
 * Rescales display metrics so that 360 dp span the full screen width, in both the application's
 * and the activity's resources. The first call stores the system density and scaledDensity and
 * registers FontScaleListener. Later calls reuse those stored bases, because the metrics
 * themselves get overwritten.
 */
package com.nortalor.flome.utils

import android.app.Activity
import android.app.Application

object ScreenAdapter {
    private var baseDensity = 0f
    private var baseScaledDensity = 0f

    // 用于程序运行时，切换APP font size使用
    fun setScaledDensity(scaledDensity: Float) {
        baseScaledDensity = scaledDensity
    }

    fun adaptScreen(activity: Activity, application: Application) {
        val appDisplayMetrics = application.resources.displayMetrics
        if (baseDensity == 0f) {
            // 第一次app启动时，获取系统设置：文本显示大小
            baseDensity = appDisplayMetrics.density
            baseScaledDensity = appDisplayMetrics.scaledDensity
            // 用于程序运行时，切换APP font size使用
            application.registerComponentCallbacks(FontScaleListener(application))
        }

        // A 1080-pixel-wide screen gives density 3.0 and densityDpi 480. With a base density of
        // 2.75 and a base scaledDensity of 3.3, the text factor 1.2 is kept, so scaledDensity
        // becomes 3.6.
        val targetDensity = appDisplayMetrics.widthPixels / 360f
        val targetScaledDensity = baseScaledDensity / baseDensity * targetDensity
        val targetDensityDpi = (targetDensity * 160).toInt()

        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
