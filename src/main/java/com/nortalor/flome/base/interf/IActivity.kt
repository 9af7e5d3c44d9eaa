/*
 * Declares the two hooks an activity implements: its layout resource id and doBusiness.
 */
package com.nortalor.flome.base.interf

import android.support.annotation.LayoutRes

interface IActivity {
    @LayoutRes
    fun getLayoutId(): Int

    fun doBusiness()
}
