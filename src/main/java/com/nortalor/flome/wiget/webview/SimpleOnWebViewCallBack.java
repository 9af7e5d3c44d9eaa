/*
 * Default listener that ignores most events. A finished page gets WebViewUtil.insertData, a link
 * that would open a new window has its URL passed to CommonActivity.loadErrorFragment, and URL
 * overriding is decided by UrlOverrideHelper.handleUrl.
 */
package com.nortalor.flome.wiget.webview;

import android.os.Message;
import android.support.annotation.NonNull;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.nortalor.flome.ui.common.CommonActivity;
import com.nortalor.flome.utils.UrlOverrideHelper;

public class SimpleOnWebViewCallBack implements OnWebViewCallBackListener {
    @Override
    public boolean onUrlLoading(String url) {
        return false;
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(@NonNull WebView webView, String loadUrl) {
        // Called only for loads whose main frame didn't fail, since CustomWebViewClient withholds
        // the finish event otherwise.
        WebViewUtil.insertData(webView.getContext(), webView);
    }

    @Override
    public void onPageStarted(@NonNull WebView webView, String loadUrl) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        // Returning null lets the client ask the next listener and, failing that, load the
        // resource normally.
        return null;
    }

    @Override
    public void onCreateWindow(@NonNull WebView view, Message resultMsg, String url) {
        CommonActivity.Companion.loadErrorFragment(view.getContext(), url);
    }

    @Override
    public void onProgress(@NonNull WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(@NonNull WebView view, String title) {
    }

    @Override
    public void onRefreshEnable(boolean enable) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
        // true stops the WebView from loading the URL itself; when this is the first registered
        // listener, its answer is the view's answer.
        return UrlOverrideHelper.handleUrl(view.getContext(), view, url);
    }
}
