/*
 * Drives the app's web pages under Robolectric. A test opens either MainActivity's Insight tab or
 * a CommonActivity page built from the intent the app's own helpers start. It then calls the web
 * view's WebViewClient, WebChromeClient and JavaScript interface by hand, because the shadowed
 * WebView fetches nothing, and checks views, started intents and ShadowWebView counters. Each test
 * starts from a reset database. After each step that posts work, the main looper is idled so that
 * fragment transactions and delayed callbacks have run before anything is asserted.
 */
package com.nortalor.flome.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.https.ServerUrls;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.common.CommonActivity;
import com.nortalor.flome.utils.AppPreferences;
import com.nortalor.flome.wiget.webview.CustomWebView;
import com.nortalor.flome.wiget.webview.JavascriptInterFace;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The Insight tab and the web pages: loading, history, refresh, URL routing, the JS bridge, the error page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * openUrl and loadErrorFragment start activities on this context, and shadowOf(app) records
     * those starts for the tests to pick up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
    }

    private static void idle() {
        // Runs every task now due on the paused main looper. Where a delayed task must come due,
        // the tests use idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page CommonActivity.openUrl starts, as the app starts it. */
    private CommonActivity openPage(String url) {
        CommonActivity.Companion.openUrl(app, url);
        // openUrl only records the start. The activity is built from that intent and taken through
        // setup, so the fragment reads its extras as it does in the app.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void theInsightTabLoadsTheInsightUrlRefreshesAndGoesBackThroughItsHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.rbInsight).performClick();
        // The idle lets the tab's fragment attach and load its URL.
        idle();
        CustomWebView webView = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(ServerUrls.INSTANCE.getInsightUrl(), page.getLastLoadedUrl());
        assertEquals("Insight", text(activity, R.id.tvTitle));
        // The tab shows no back icon.
        assertEquals(View.GONE, activity.findViewById(R.id.ivBack).getVisibility());

        // the page loads: progress shown, then hidden, and the page is handed the token
        WebViewClient client = page.getWebViewClient();
        // The client's callbacks are called here in the order a real page load would trigger them.
        client.onPageStarted(webView, page.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pw).getVisibility());
        // an image of the page that fails to load leaves the page loading on
        client.onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://source.apphost.example/favicon.ico"); }
            // isForMainFrame returning false is what makes this a sub-resource error.
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        });
        idle();
        client.onPageFinished(webView, page.getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.pw).getVisibility());
        // The token reaches the page through loadUrl of a javascript: URL, so that URL is the last
        // one loaded after onPageFinished.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:window.bzToken="));

        // pull to refresh reloads a second later
        ((SmartRefreshLayout) activity.findViewById(R.id.srlRefresh)).autoRefresh();
        // Three seconds covers the one-second reload delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, page.getReloadInvocations());

        // Once history is reported, back goes one page back and the activity stays open.
        page.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksAreRoutedByKind() {
        CommonActivity activity = openPage(ServerUrls.INSTANCE.getPrivacyPolicyUrl());
        CustomWebView webView = activity.findViewById(R.id.webView);
        assertEquals(ServerUrls.INSTANCE.getPrivacyPolicyUrl(), shadowOf(webView).getLastLoadedUrl());
        // The chrome client's title callback sets the toolbar title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Privacy policy");
        assertEquals("Privacy policy", text(activity, R.id.tvTitle));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An https link returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://source.apphost.example/page"));
        // A mailto link is handed to the system as ACTION_VIEW with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@apphost.example"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("mailto:help@apphost.example", browser.getDataString());

        // Both custom schemes carry JSON after the scheme. postThread is consumed without closing
        // the page, while closeWebView finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "fkzr://{\"type\":\"postThread\"}"));
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "bzinner://{\"type\":\"closeWebView\"}"));
        assertTrue(activity.isFinishing());
        // the app's own thread link with an empty query opens as a page
        CommonActivity.Companion.openUrl(app, "https://www.mainhost.example/thread-12?");
        // The extra keeps the URL exactly as given, trailing ? included.
        assertEquals("https://www.mainhost.example/thread-12?",
                shadowOf(app).getNextStartedActivity().getStringExtra(WebViewFragment.KEY_URL));
    }

    @Test
    public void theBridgeAnswersThePage() throws Exception {
        // The token is set before the page opens so the bridge can return it.
        AppPreferences.Companion.setAccessToken("token-1");
        CommonActivity activity = openPage(ServerUrls.INSTANCE.getPrivacyPolicyUrl());
        CustomWebView webView = activity.findViewById(R.id.webView);
        // The bridge is registered on the web view under the name Crazy.
        JavascriptInterFace bridge = (JavascriptInterFace) shadowOf(webView).getJavascriptInterface("Crazy");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The token returned depends on the URL of the page last started, and the app's https page
        // gets it.
        client.onPageStarted(webView, ServerUrls.INSTANCE.getPrivacyPolicyUrl(), null);
        assertEquals("token-1", bridge.getBZToken());
        // another site's page, or the app's host without https, gets no token
        client.onPageStarted(webView, "https://elsewhere.example/", null);
        assertEquals("", bridge.getBZToken());
        client.onPageStarted(webView, ServerUrls.INSTANCE.getPrivacyPolicyUrl().replace("https:", "http:"), null);
        assertEquals("", bridge.getBZToken());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // getPhoneInfo returns a JSON string. After the reset, the test expects pregnant 3 and
        // language en.
        JSONObject info = new JSONObject(bridge.getPhoneInfo());
        assertEquals(3, info.getInt("pregnant"));
        assertEquals("en", info.getString("language"));
        bridge.closeTouch();
        // After closeTouch, the web view reports that it can scroll to the right.
        assertTrue(webView.canScrollHorizontally(1));
        bridge.bzHideHeaderRefresh("YES");
        // With YES the header refresh is turned off, and autoRefresh returns false.
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.srlRefresh)).autoRefresh());
    }

    @Test
    public void aPageStartedWithoutATitleAndLeftWithinASecondOfAPull() {
        // The intent is built by hand with the fragment class and the URL but no title. The title
        // stays empty until the page reports one.
        Intent intent = new Intent(app, CommonActivity.class).putExtra("key_clazz", WebViewFragment.class)
                .putExtra(WebViewFragment.KEY_URL, ServerUrls.INSTANCE.getPrivacyPolicyUrl());
        ActivityController<CommonActivity> page = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        idle();
        CustomWebView webView = page.get().findViewById(R.id.webView);
        assertEquals("", text(page.get(), R.id.tvTitle));
        ((SmartRefreshLayout) page.get().findViewById(R.id.srlRefresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The page is torn down 600 ms into the one-second reload delay.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No reload arrives after destroy, and the web view itself has been destroyed.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void aPagesFileInputPicksAnImageThroughTheSystemPicker() throws Exception {
        CommonActivity activity = openPage(ServerUrls.INSTANCE.getPrivacyPolicyUrl());
        CustomWebView webView = activity.findViewById(R.id.webView);
        Uri[][] received = new Uri[1][];
        // A one-element array lets the lambda store the URIs it is given. The params argument is
        // null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> received[0] = uris, null);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The page's file input starts a GET_CONTENT picker for images, the same intent that
        // PictureSelectionModel.forResult starts.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // A real 2x2 PNG is written to the cache dir, so the picked URI points at a readable
        // image.
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result carries the file URI as its data, and the page's callback must
        // receive exactly that one URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertArrayEquals(new Uri[]{Uri.fromFile(image)}, received[0]);
    }

    @Test
    public void theErrorPageShowsTheErrorAndBackCloses() {
        // loadErrorFragment starts a CommonActivity on the app context carrying the message, and
        // the recorded intent builds that activity.
        CommonActivity.Companion.loadErrorFragment(app, "page failed");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Error info", text(activity, R.id.tvTitle));
        assertEquals("page failed", text(activity, R.id.tvErrorInfo));
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
