package com.nortalor.flome.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.nortalor.flome.base.interf.IFragment
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Inflates [getLayoutId]; once the view exists it binds it, hands over the arguments and then runs
 * [doBusiness].
 */
abstract class BaseFragment : RxFragment(), IFragment {
    var mContext: Context? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds here rather than in onCreateView, so the view is complete before handleArgument
        // and doBusiness use it.
        ButterKnife.bind(this, view)
        // arguments is null when the fragment was created without any.
        handleArgument(arguments)
        doBusiness()
    }

    open fun handleArgument(bundle: Bundle?) {}

    /**
     * Returns true when the fragment handled the back press itself.
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Throws instead of returning null when called before onCreateView or after the view is
     * destroyed.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    fun startActivity(clazz: Class<*>) {
        // Uses mContext, which is null before onAttach.
        startActivity(Intent(mContext, clazz))
    }
}
