/*
 * Object that CustomWebView exposes to page JavaScript. Scripts call the @JavascriptInterface
 * methods on a thread other than the main one, and these act on the owning CustomWebView, the
 * app's preferences or the EventBus. Anything touching the view's UI is posted to its handler
 * first. CustomWebViewClient pushes in the current page URL, which decides whether getBZToken
 * returns the access token. Share data sent through getJson is parsed into a ShareContent,
 * broadcast, then routed to the login path or the share path.
 */
package com.nortalor.flome.wiget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evnotra.lib.utilandview.util.DeviceUtils;
import com.evnotra.lib.utilandview.util.StringUtils;
import com.evnotra.lib.utilandview.util.ToastUtils;
import com.nortalor.flome.base.BaseActivity;
import com.nortalor.flome.https.ServerUrls;
import com.nortalor.flome.share.ShareContent;
import com.nortalor.flome.utils.AppLanguageHelper;
import com.nortalor.flome.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptInterFace {
    private Context context;
    /**
     * Image list served to scripts by getUploadImage; null until setImgs is called.
     */
    private String[] imgs;
    private CustomWebView webView;
    private volatile String pageUrl;
    /**
     * Static, so one switch covers every bridge instance; when it is false, getJson skips
     * shareAction.
     */
    public static boolean isShowShareDialog =true ;
    public JavascriptInterFace(@NonNull CustomWebView webView) {
        this.context = webView.getContext();
        this.webView = webView;
    }

    private boolean checkWebView() {
        return webView != null;
    }

    private void shareAction(@NonNull ShareContent shareContent) {
        // getTitle and getUrl must run on the main thread, so the defaults are read inside the
        // posted task. Blank fields are filled from the page, and the title serves as both title
        // and content.
        webView.getHandler().post(() -> {
            String title = webView.getTitle();
            String imgUrl = "https://img.example/sys/2018/03/14/c42a4f5ed96e5409bd197aa77715eecf549516.jpg";
            String url = webView.getUrl();
            if (TextUtils.isEmpty(shareContent.getTitle())) {
                shareContent.setTitle(title);
            }
            if (TextUtils.isEmpty(shareContent.getContent())) {
                shareContent.setContent(title);
            }
            if (TextUtils.isEmpty(shareContent.getImage())) {
                shareContent.setImage(imgUrl);
            }
            if (TextUtils.isEmpty(shareContent.getUrl())) {
                shareContent.setUrl(url);
            }
            FragmentManager fm = null;
            if (context instanceof Activity) {
                fm = ((FragmentActivity)context).getSupportFragmentManager();
            }
            if (fm == null) {
                return;
            }
        });
    }

    @JavascriptInterface
    public String bzAppCallback(){
        return "dsfdsfdsfsdf";
    }

    @JavascriptInterface
    public void closeTouch() {
        if (checkWebView()) {
            // closeTouch makes the view claim horizontal swipes for the page; openTouch returns it
            // to normal scrolling.
            webView.setCanScrollHor(true);
        }
    }

    @JavascriptInterface
    public void openTouch() {
        if (checkWebView()) {
            webView.setCanScrollHor(false);
        }
    }

    @JavascriptInterface
    public void bzHideHeaderRefresh(String str) {
        if (checkWebView()) {
            // Only the exact string "YES" disables refresh; null or any other value enables it.
            webView.setRefreshEnable(!"YES".equals(str));
        }
    }

    /**
     * The page the WebView shows, set by its client on the main thread; the bridge runs on
     * another thread, where the WebView can't be asked.
     */
    void setPageUrl(@Nullable String url) {
        pageUrl = url;
    }

    /**
     * The token goes only to the app's own pages, served over https from the host of its web
     * pages; any other page gets "".
     */
    @JavascriptInterface
    @NonNull
    public String getBZToken() {
        // A null URL becomes "", which has no scheme, so the result is "". An http page on the
        // right host also gets "", since only https passes.
        Uri page = Uri.parse(StringUtils.nullToEmpty(pageUrl));
        boolean ownPage = "https".equals(page.getScheme())
                && TextUtils.equals(page.getHost(), Uri.parse(ServerUrls.INSTANCE.getInsightUrl()).getHost());
        return ownPage ? AppPreferences.Companion.getAccessToken() : "";
    }

    @JavascriptInterface
    @NonNull
    public String getPhoneInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", "Android");
            jsonObject.put("mobileversion", DeviceUtils.getSdkVersion());
            jsonObject.put("timezone", AppPreferences.Companion.getOriginTimeZone());
            jsonObject.put("mobiletype", DeviceUtils.getDeviceModel());
            jsonObject.put("version", DeviceUtils.getVersionName(context));
            // "MOBILE" is reported whenever Wi-Fi isn't available, including when there is no
            // connection at all.
            String network = "MOBILE";
            if (DeviceUtils.isWifiAvailable(context)) {
                network = "WIFI";
            }
            jsonObject.put("network", network);
            jsonObject.put("appversion", DeviceUtils.getVersionCode(context));
            // purpose 1 maps to 3, purpose 2 maps to 4, and any other value maps to 0.
            int pregnant = 0;
            int purpose = AppPreferences.Companion.getPurpose();
            if (1 == purpose) {
                pregnant = 3;
            } else if (2 == purpose) {
                pregnant = 4;
            }
            jsonObject.put("pregnant",pregnant);
            jsonObject.put("uuid", DeviceUtils.getAndroidId(context));
            jsonObject.put("language", AppLanguageHelper.Companion.getLanguageCode(AppPreferences.Companion.getSelectedLanguage()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @JavascriptInterface
    public void getJson(@Nullable String json, boolean encode) {
        try {
            // The string is URL-decoded when encode is false; when encode is true it is used as
            // is.
            if (!encode && json != null) {
                json = URLDecoder.decode(json, "UTF-8");
            }

            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                ShareContent shareContent = gson.fromJson(json, ShareContent.class);
                // Every parsed object is posted to EventBus before routing, so subscribers also
                // see login requests.
                EventBus.getDefault().post(shareContent);
                // A weixinLogin of 1, or a type equal to the weixinLogin name, goes to checkOauth;
                // anything else goes to the share path.
                if (shareContent.getWeixinLogin() == 1 || shareContent.getType().equals(ShareContent.WebType.weixinLogin.toString())) {
                    checkOauth(shareContent);
                } else {
                    if(isShowShareDialog)
                    shareAction(shareContent);
                }

                if (shareContent.getDebug() == 1) {
                    // When debug is 1, the decoded JSON is shown in a dialog that can't be
                    // cancelled, posted to the main thread.
                    String message = json;
                    webView.getHandler().post(() -> new AlertDialog.Builder(context)
                            .setTitle(shareContent.getTitle())
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCancelable(false)
                            .create()
                            .show());
                }
            } else {
                // Reached for null or empty input, including a string that decodes to empty.
                ToastUtils.showToastAsync("分享出错，请刷新后再试");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void checkOauth(@NonNull ShareContent shareContent) {
    }

    private void loginWithWeChat(@NonNull Activity activity) {
    }

    private void getAccessToken(@NonNull Activity activity, @Nullable String openId, @Nullable String unionId) {
    }

    @JavascriptInterface
    public int getSchemeCanOpen(@Nullable String scheme) {
        if (TextUtils.isEmpty(scheme) || !scheme.contains("://")) {
            return 0;
        }

        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(scheme + "ss"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        return list.size() > 0 ? 1 : 0;
    }

    @JavascriptInterface
    @NonNull
    public String getUploadImage() {
        if (imgs != null) {
            // Arrays.toString gives a bracketed, comma-separated list, e.g. {"a.jpg", "b.jpg"}
            // becomes "[a.jpg, b.jpg]"; with no images set, the result is "".
            return Arrays.toString(imgs);
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void uploadImage(String string, String string2) {
        // Both arguments are ignored; the view's context must be a BaseActivity for the cast to
        // hold.
        WebViewUtil.uploadImage2Web((BaseActivity) webView.getContext(), webView);
    }

    public void setImgs(@NonNull String[] imgs) {
        // The array is kept as given, so later changes to it show up in getUploadImage.
        this.imgs = imgs;
    }
}
