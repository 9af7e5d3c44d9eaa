/*
 * Maps each cycle state to a title string, an icon drawable and an animation path. Each constant
 * overrides the three abstract getters, so adding a state requires all three.
 */
package com.nortalor.flome.ui.home.state

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import com.hxt.jiep.R

/**
 * 生理期状态
 */
enum class PeriodState {
    PERIOD_SAFE {
        override fun getTitleRes(): Int = R.string.lg_safe_period

        override fun getIconRes(): Int = R.drawable.ic_icon_safe_period

        override fun getAnimationPath(): String = "anim/home/orange"
    },
    PERIOD_FERTILITY {
        override fun getTitleRes(): Int = R.string.lg_fertility_window

        override fun getIconRes(): Int = R.drawable.ic_icon_ovulation

        // The fertility window and ovulation day share this animation path, so they differ only in
        // title and icon.
        override fun getAnimationPath(): String = "anim/home/green"
    },
    PERIOD_OVULATION {
        override fun getTitleRes(): Int = R.string.lg_ovulation_day

        override fun getIconRes(): Int = R.drawable.ic_icon_ovulation_day

        override fun getAnimationPath(): String = "anim/home/green"
    },
    PERIOD_BLOOD {
        override fun getTitleRes(): Int = R.string.lg_period_day

        override fun getIconRes(): Int = R.drawable.ic_icon_period_day

        override fun getAnimationPath(): String = "anim/home/red"
    };

    @StringRes
    abstract fun getTitleRes(): Int

    @DrawableRes
    abstract fun getIconRes(): Int

    /**
     * Unlike the other two getters, this returns a path string rather than a resource ID.
     */
    abstract fun getAnimationPath(): String
}
