package com.nortalor.flome.ui.common

import android.view.View

/**
 * Leaves the error page: closes the activity that hosts the fragment.
 */
internal class ErrorInfoBackClickListener(private val fragment: ErrorInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when the fragment is no longer attached to an activity.
        fragment.activity?.finish()
    }
}
