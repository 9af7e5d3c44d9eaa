/*
 * Declares the two hooks a fragment implements: its layout resource id and doBusiness.
 */
package com.nortalor.flome.base.interf

import android.support.annotation.LayoutRes

interface IFragment {
    @LayoutRes
    fun getLayoutId(): Int

    fun doBusiness()
}
