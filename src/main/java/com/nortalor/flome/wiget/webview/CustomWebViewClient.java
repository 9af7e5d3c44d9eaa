/*
 * Forwards the WebView's page lifecycle to the registered OnWebViewCallBackListener objects and
 * withholds the finished event from pages whose main frame failed. The error flag is cleared in
 * onPageStarted, set by either onReceivedError overload and read in onPageFinished, so it holds
 * for one load only. Both page callbacks also store the current URL in the view's
 * JavascriptInterFace, which reads it on the bridge thread. Request interception and URL
 * overriding ask the listeners, and certificate errors are put to the user in a dialog.
 */
package com.nortalor.flome.wiget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnotra.lib.utilandview.util.ToastUtils;

import java.util.ArrayList;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Shared main-thread handler through which the newer onReceivedError posts its listener calls.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True once the current page's main frame has failed; cleared at each page start.
     */
    private boolean error = false;
    private ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();

    public void addOnWebViewCallBackListeners(@Nullable OnWebViewCallBackListener listener) {
        if (listener != null) {
            onWebViewCallBackListeners.add(listener);
        }
    }

    @Override
    public void onPageFinished(@NonNull WebView webView, String loadUrl) {
        super.onPageFinished(webView, loadUrl);
        ((CustomWebView) webView).getLocalObject().setPageUrl(loadUrl);
        // A page whose main frame failed still reaches onPageFinished, but listeners then skip
        // their finish work, such as SimpleOnWebViewCallBack's data insertion.
        if (!error) {
            for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
                listener.onPageFinished(webView, loadUrl);
            }
        }
    }

    @Override
    public void onPageStarted(@NonNull WebView webView, String loadUrl, @Nullable Bitmap bitmap) {
        super.onPageStarted(webView, loadUrl, bitmap);
        ((CustomWebView) webView).getLocalObject().setPageUrl(loadUrl);
        error = false;
        for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
            listener.onPageStarted(webView, loadUrl);
        }
    }

    @Override
    public void onReceivedError(@NonNull WebView view, @NonNull WebResourceRequest request, @NonNull WebResourceError error) {
        // An image or script that fails leaves the page as it is; only the page itself failing counts.
        if (!request.isForMainFrame()) {
            return;
        }
        this.error = true;
        // Listeners hear of the error here only on API 23 and up. Below that, the older overload
        // notifies them, so each error reaches a listener once.
        handler.post(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
                    listener.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }
        });
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(@NonNull WebView webView, @NonNull final SslErrorHandler handler, final SslError error) {
        Activity activity;
        if (webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
        } else {
            activity = null;
        }

        // The dialog needs a live Activity; with a non-Activity context or a finishing activity,
        // no dialog is shown.
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(webView.getContext());
            dialog.setTitle("不安全的证书");
            dialog.setMessage("您正在访问一个证书无效的地址,确定要继续访问吗?");
            // Cancel stops the load and shows a toast; Continue loads the page despite the
            // certificate error.
            dialog.setNegativeButton("取消", (dialogInterface, i) -> {
                handler.cancel();
                ToastUtils.showToastAsync("取消访问");
            });
            dialog.setPositiveButton("继续", (dialogInterface, i) -> handler.proceed());
            dialog.show();
        }
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(@NonNull WebView webView, @Nullable String url) {
        // The first listener returning a non-null response wins and later ones aren't asked. If
        // all return null, the WebView loads the resource normally.
        for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
            WebResourceResponse webResourceResponse = listener.shouldInterceptRequest(url);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }

        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView webView, @Nullable String url) {
        // 只交给第一个监听者处理
        for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
            return listener.shouldOverrideUrlLoading(webView, url);
        }

        // Reached only when no listener is registered.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedError(@NonNull WebView view, int errorCode, String description, String failingUrl) {
        // Sets the same flag as the newer overload but notifies listeners only below API 23.
        this.error = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (OnWebViewCallBackListener listener : onWebViewCallBackListeners) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
