/*
 * Every accessor resolves its context through contextOf, so each one treats a null context the
 * same way. getResString and loadTitle are plain aliases of getString.
 */
package com.nortalor.flome.resource

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.evnotra.lib.utilandview.ContextProvider

/**
 * Resource reads that take a nullable context, such as a fragment's before it is attached; a
 * null context falls back to the application context.
 */
object ResourceUtils {
    /**
     * The fallback works only after FloMeApplication.onCreate has set ContextProvider.appContext.
     */
    private fun contextOf(context: Context?): Context = context ?: ContextProvider.appContext

    fun getString(context: Context?, @StringRes resId: Int): String = contextOf(context).getString(resId)

    fun getResString(context: Context?, @StringRes resId: Int): String = getString(context, resId)

    /**
     * The spread operator passes each argument to its own format placeholder; without it, the
     * whole array would fill the first one.
     */
    fun formatString(context: Context?, @StringRes resId: Int, vararg args: Any?): String =
        contextOf(context).getString(resId, *args)

    /**
     * Returns the resolved ARGB color value, not the resource id that was passed in.
     */
    @ColorInt
    fun getColor(context: Context?, @ColorRes resId: Int): Int = ContextCompat.getColor(contextOf(context), resId)

    /**
     * The !! turns a null drawable from ContextCompat into a NullPointerException instead of
     * returning null.
     */
    fun loadIcon(context: Context?, @DrawableRes resId: Int): Drawable =
        ContextCompat.getDrawable(contextOf(context), resId)!!

    fun loadTitle(context: Context?, @StringRes resId: Int): String = getString(context, resId)
}
