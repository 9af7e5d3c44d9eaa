/*
 * Callbacks through which CustomWebViewClient and CustomWebChromeClient report page loading,
 * errors, progress, titles and new-window links, and through which CustomWebView passes on refresh
 * toggles from script.
 */
package com.nortalor.flome.wiget.webview;

import android.os.Message;
import android.support.annotation.NonNull;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface OnWebViewCallBackListener {
    boolean onUrlLoading(String url);

    void onReceivedError(@NonNull WebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(@NonNull WebView webView, String loadUrl);

    void onPageStarted(@NonNull WebView webView, String loadUrl);

    WebResourceResponse shouldInterceptRequest(String url);

    void onCreateWindow(@NonNull WebView view, Message resultMsg, String url);

    void onProgress(@NonNull WebView view, int newProgress);

    void onReceivedTitle(@NonNull WebView view, String title);

    void onRefreshEnable(boolean enable);

    /**
     * The return value becomes the WebView's answer, but only the first registered listener is
     * asked.
     */
    boolean shouldOverrideUrlLoading(@NonNull WebView view, String url);
}
