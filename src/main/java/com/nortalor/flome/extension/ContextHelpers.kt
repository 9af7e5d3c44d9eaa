package com.nortalor.flome.extension

import android.content.Context

/**
 * The helpers of ViewHelpers.kt in the form that takes the Context as an argument.
 */

/**
 * @see Context.dp2px
 */
fun dpToPixels(context: Context, dp: Int) = context.dp2px(dp)

/**
 * @see Context.getScreenWidth
 */
fun getScreenWidth(context: Context) = context.getScreenWidth()

/**
 * @see Context.showToast
 */
fun showToast(context: Context?, text: CharSequence) = context.showToast(text)
