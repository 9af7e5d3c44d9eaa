package com.nortalor.flome.webview

import kotlinx.android.synthetic.main.webview_fragment.view.*

internal class RefreshRunnable(private val listener: RefreshListener) : Runnable {
    override fun run() {
        // Runs one second after the pull; a fragment whose view is gone by then reloads nothing.
        if (listener.fragment.view?.webView != null) {
            listener.fragment.requireView().webView.reload()
        }
        // The refresh header is finished right after reload is requested, not when the page
        // finishes loading.
        listener.layout.finishRefresh()
    }
}
