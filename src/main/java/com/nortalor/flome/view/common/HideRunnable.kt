/*
 * Runnable posted by showAutoHide that hides the given banner when it runs.
 */
package com.nortalor.flome.view.common

internal class HideRunnable(private val target: CommonErrorTopTextView) : Runnable {
    override fun run() {
        target.hide()
    }
}
