/*
 * Wraps a view-typed lambda as a View.OnClickListener.
 */
package com.nortalor.flome.extension

import android.view.View

@Suppress("KDocMissingDocumentation")
internal class OnClickAdapter<in T : View>(private val clickAction: (T) -> Unit) :
        View.OnClickListener {
    /**
     * Because of erasure, the cast to T is not checked when it runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        clickAction(view as T)
    }
}
