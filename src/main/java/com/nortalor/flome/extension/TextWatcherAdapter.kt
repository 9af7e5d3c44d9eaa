/*
 * Routes TextWatcher's three callbacks to lambdas given at construction, and passes every argument
 * through unchanged.
 */
package com.nortalor.flome.extension

import android.text.Editable
import android.text.TextWatcher

/**
 * The constructor order is after, before, on-changed. The two four-argument lambdas share a type,
 * so swapping them still compiles.
 */
@Suppress("KDocMissingDocumentation")
class TextWatcherAdapter internal constructor(
        private val afterAction: (Editable?) -> Unit,
        private val beforeAction: (CharSequence?, Int, Int, Int) -> Unit,
        private val onChangedAction: (CharSequence?, Int, Int, Int) -> Unit) :
        TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        afterAction(editable)
    }

    /**
     * Per TextWatcher, count characters at position are about to be replaced by after new ones.
     * Typing one character at index 3 gives 3, 0, 1.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, position: Int, count: Int, after: Int) {
        beforeAction(charSequence, position, count, after)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        onChangedAction(charSequence, start, before, count)
    }
}
