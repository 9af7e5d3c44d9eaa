/*
 * Subclasses get a titleless dialog in the BaseBottomDialog style, pinned to the bottom edge and
 * as wide as the screen.
 */
package com.nortalor.flome.base

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.hxt.jiep.R

/**
 * A dialog that spans the screen width at its bottom edge.
 */
abstract class BaseBottomDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, so it belongs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            // Full width replaces the narrower default width of a dialog window.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
