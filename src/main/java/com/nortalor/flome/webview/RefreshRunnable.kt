package com.nortalor.flome.webview

import kotlinx.android.synthetic.main.webview_fragment.view.*

internal class RefreshRunnable(private val listener: RefreshListener) : Runnable {
    override fun run() {
        // Runs one second after the pull, so the fragment view must still exist at that point.
        if (listener.fragment.requireView().webView != null) {
            listener.fragment.requireView().webView.reload()
        }
        // The refresh header is finished right after reload is requested, not when the page
        // finishes loading.
        listener.layout.finishRefresh()
    }
}
