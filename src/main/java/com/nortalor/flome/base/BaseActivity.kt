/*
 * Base of the app's activities. Each subclass supplies a layout id and the work to run once its
 * views are bound. A single listener, set from outside, receives every result delivered to
 * onActivityResult.
 */
package com.nortalor.flome.base

import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.nortalor.flome.base.interf.IActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Sets the layout, binds its views, then hands the intent to [handleIntent] before [doBusiness],
 * so both can use the views.
 */
abstract class BaseActivity : RxAppCompatActivity(), IActivity {
    /**
     * Holds at most one listener: a new one replaces the old, and null stops forwarding.
     */
    private var onActivityResultListener: OnActivityResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Must run after setContentView, since ButterKnife finds the bound views in the layout
        // that was just inflated.
        ButterKnife.bind(this)
        handleIntent(intent)
        doBusiness()
    }

    open fun handleIntent(intent: Intent) {}

    fun setOnActivityResultListener(listener: OnActivityResultListener?) {
        onActivityResultListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super, so the support FragmentActivity has already forwarded results meant
        // for its fragments.
        onActivityResultListener?.onActivityResult(requestCode, resultCode, data)
    }

    interface OnActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
