/*
 * A WebView preset for the app's web pages. Every constructor applies the same settings, installs
 * a CustomWebViewClient and a CustomWebChromeClient, and exposes one JavascriptInterFace to page
 * scripts under two names. addOnWebViewCallBackListener gives a listener to both clients, so page,
 * error, progress and title events all reach it, and also keeps it for refresh toggles coming from
 * script. Each load and reload first picks the cache mode from network availability. Through the
 * bridge, page scripts can make the view claim horizontal scrolling, which canScrollHorizontally
 * reports to parent views.
 */
package com.nortalor.flome.wiget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evnotra.lib.bznettools.NetUtils;
import com.nortalor.flome.https.UserAgentBuilder;

import java.util.Map;

public class CustomWebView extends WebView {

    /**
     * Holds only the most recently added listener; setRefreshEnable reports to it alone, while
     * both clients keep every listener ever added.
     */
    @Nullable
    private OnWebViewCallBackListener listener;
    private CustomWebViewClient client;
    private CustomWebChromeClient chromeClient;
    private JavascriptInterFace javascriptInterface;

    /**
     * When true, the view reports that it can scroll horizontally in both directions whatever the
     * page holds; the bridge's closeTouch and openTouch set it.
     */
    private boolean canScrollHor = false;

    public CustomWebView(Context context) {
        super(context);
        // init must run before initEvent and before any addOnWebViewCallBackListener call, because
        // it creates the clients that method forwards to.
        init();
        initEvent();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        WebSettings webSettings = getSettings();
        // Together with setSupportMultipleWindows below, this lets window.open and new-window
        // links reach CustomWebChromeClient.onCreateWindow instead of loading in place.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, a page loaded over https never loads http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setUserAgentString(webSettings);
        client = new CustomWebViewClient();
        setWebViewClient(client);
        chromeClient = new CustomWebChromeClient();
        setWebChromeClient(chromeClient);
        // The bridge keeps this view; CustomWebViewClient reaches it through getLocalObject to
        // record each page URL.
        javascriptInterface = new JavascriptInterFace(this);
        // Registered twice so scripts can reach the same object as window.Crazy or as
        // window.bzinner.
        addJavascriptInterface(javascriptInterface, "Crazy");
        addJavascriptInterface(javascriptInterface, "bzinner");
    }

    private void initEvent() {
        setOnLongClickListener(view -> {
            WebViewUtil.showSaveImageDialog(CustomWebView.this);
            // Returning false leaves the long click unconsumed after the save-image dialog is
            // offered, so default handling still runs.
            return false;
        });
        setOnKeyListener((view, keyCode, keyEvent) -> {
            // Back steps through page history only on key down and only while history exists.
            // Returning true consumes the key; on the first page it falls through to the activity.
            if (canGoBack() && keyCode == KeyEvent.KEYCODE_BACK
                    && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                goBack();
                return true;
            }
            return false;
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Downloads aren't handled in the view; the URL goes to whichever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        });
    }

    public void addOnWebViewCallBackListener(@Nullable OnWebViewCallBackListener listener) {
        // Repeated calls append to both clients' lists. A null listener is dropped by the clients
        // but still clears this field.
        this.listener = listener;
        client.addOnWebViewCallBackListeners(listener);
        chromeClient.addOnWebViewCallBackListeners(listener);
    }

    @Override
    public void loadUrl(String url) {
        // Online, normal cache rules apply. Offline, cached copies are used even when expired, and
        // the network is tried only when nothing is cached.
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        // Reloads use the same cache choice as loadUrl, since the cache mode could be stale from
        // an earlier load made with a different connection state.
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.reload();
    }

    public void setUserAgentString(@NonNull WebSettings webSettings) {
        String userAgent = UserAgentBuilder.instance.buildUserAgent(getContext(), webSettings.getUserAgentString());
        webSettings.setUserAgentString(userAgent);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting true lets parents that test child scrollability, such as pagers, leave
        // horizontal swipes to the page.
        return canScrollHor || super.canScrollHorizontally(direction);
    }

    @NonNull
    public JavascriptInterFace getLocalObject() {
        return javascriptInterface;
    }

    public void setCanScrollHor(boolean canScrollHor) {
        this.canScrollHor = canScrollHor;
    }

    public void setRefreshEnable(boolean enable) {
        // With no listener added yet, the request is dropped.
        if (this.listener != null) {
            this.listener.onRefreshEnable(enable);
        }
    }
}
