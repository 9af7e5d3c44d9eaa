/*
 * Base of the app's dialogs: the content is inflated from whatever layout id each subclass
 * returns.
 */
package com.nortalor.flome.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseDialogFragment : DialogFragment() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * attachToRoot is false because DialogFragment places the returned view into its dialog
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)
}
