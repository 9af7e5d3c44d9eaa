package com.nortalor.flome.ui.more

import android.content.ContextWrapper
import android.support.v4.app.FragmentActivity
import android.view.View
import com.nortalor.flome.base.BaseDialogFragment

/**
 * A dialog button's listener that keeps the screen it acts for: a click hands [onOkClick] the
 * dialog that holds the clicked button.
 */
abstract class EventListener<T>(val fragment: T) : View.OnClickListener {
    abstract fun onOkClick(dialog: BaseDialogFragment)

    override fun onClick(v: View) {
        var context = v.context
        while (context !is FragmentActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        val dialog = (context as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<BaseDialogFragment>()
            ?.firstOrNull { it.view?.rootView == v.rootView }
        dialog?.let { onOkClick(it) }
    }
}
