/*
 * Relays web view events to a WebViewFragment. It shows the progress view pw while a page loads
 * and hides it when loading ends or fails. It records the outcome in the fragment's isFinished
 * flag, lets the page turn pull-to-refresh on or off, and fills an empty title bar from the page
 * title.
 */
package com.nortalor.flome.webview

import android.view.View
import android.webkit.WebView
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.wiget.webview.SimpleOnWebViewCallBack
import com.hxt.jiep.R
import kotlinx.android.synthetic.main.webview_fragment.view.*

class WebCallback internal constructor(private val fragment: WebViewFragment) : SimpleOnWebViewCallBack() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        fragment.requireView().pw.visibility = View.GONE
        fragment.isFinished = true
        if (fragment.requireView().webView.title.isNullOrEmpty()) {
            fragment.activity?.apply { if (isFinishing) finish() }
        }
    }

    override fun onPageStarted(view: WebView, url: String?) {
        super.onPageStarted(view, url)
        fragment.requireView().pw.visibility = View.VISIBLE
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (failingUrl != null && failingUrl.contains("127.0.0.1")) {
            return
        }
        fragment.requireView().pw.visibility = View.GONE
        fragment.isFinished = false
        val networkError = fragment.getString(R.string.lg_error_network_unavailable)
        fragment.showToast(networkError)
    }

    override fun onRefreshEnable(enable: Boolean) {
        fragment.requireView().srlRefresh.setEnableRefresh(enable)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // Sets the title only when none is shown yet and the page title does not appear inside the
        // current URL, so a page titled with its own address is skipped.
        if (fragment.requireView().tvTitle.text.isEmpty() && !title.isNullOrBlank() && !view.url.contains(title)) {
            fragment.requireView().tvTitle.text = title
        }
    }
}
