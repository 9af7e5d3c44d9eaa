/*
 * A CodeEditText is an EditText that reports soft-keyboard backspaces to an optional listener
 * instead of letting them edit the text. onCreateInputConnection wraps the framework connection in
 * DelKeyInputConnection. There, a one-character deletion is turned into DEL key events, so IME
 * deletes and key presses both reach sendKeyEvent. When a listener is set, a DEL key-down is
 * consumed and onDeleteClick fires; otherwise events pass to the wrapped connection.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

class CodeEditText : AppCompatEditText {
    /**
     * Null until setDelKeyEventListener is called; while null, DEL events edit the text normally.
     */
    private var delKeyEventListener: OnDelKeyEventListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = super.onCreateInputConnection(outAttrs)
        return DelKeyInputConnection(inputConnection, true)
    }


    private inner class DelKeyInputConnection(target: InputConnection, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {

            return when {
                // Example: an IME deleting one character left of the cursor calls (1, 0), which
                // becomes DEL down then DEL up; the up is sent only if the down returned true.
                beforeLength == 1 && afterLength == 0 ->
                    sendKeyEvent(
                        KeyEvent(
                            KeyEvent.ACTION_DOWN,
                            KeyEvent.KEYCODE_DEL
                        )
                    ) && sendKeyEvent(
                        KeyEvent(
                            KeyEvent.ACTION_UP,
                            KeyEvent.KEYCODE_DEL
                        )
                    )
                else -> super.deleteSurroundingText(beforeLength, afterLength)
            }
        }


        override fun sendKeyEvent(event: KeyEvent): Boolean {
            return when {
                event.action == KeyEvent.ACTION_DOWN &&
                        event.keyCode == KeyEvent.KEYCODE_DEL &&
                        delKeyEventListener != null -> {
                    // Returning true marks the key-down as handled, so the wrapped connection
                    // never deletes a character.
                    delKeyEventListener!!.onDeleteClick();true
                }
                else -> super.sendKeyEvent(event)
            }
        }
    }

    fun setDelKeyEventListener(delKeyEventListener: OnDelKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener
    }

    interface OnDelKeyEventListener {
        fun onDeleteClick()
    }
}
