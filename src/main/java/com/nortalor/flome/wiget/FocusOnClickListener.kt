package com.nortalor.flome.wiget

import android.view.View
import com.nortalor.flome.extension.showKeyboard

/**
 * A tap on the code view, which takes its boxes' touches, moves the focus to the first empty box
 * and brings up the keyboard there.
 */
internal class FocusOnClickListener(private val view: VerificationCodeView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.focus()
        view.findFocus()?.showKeyboard()
    }
}
