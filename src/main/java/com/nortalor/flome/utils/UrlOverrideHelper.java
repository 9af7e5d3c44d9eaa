/*
 * Decides how a WebView navigation is handled. The url is decoded and dispatched by prefix: the
 * two custom schemes are parsed as JSON commands, http and https links are left to the WebView,
 * and anything else goes to an external handler. Both custom-scheme handlers parse the text after
 * the prefix into a JSONObject and act on its type field, for example sending readThread to the
 * shared thread helper and finishing any activity other than MainActivity on closeWebView. The
 * bzinner path also forwards share and login payloads to a JavascriptInterFace bound to the same
 * CustomWebView.
 */
package com.nortalor.flome.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebView;

import com.evnotra.lib.utilandview.util.JsonObjectParser;
import com.evnotra.lib.utilandview.util.StringUtils;
import com.nortalor.flome.share.ShareContent;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.wiget.webview.CustomWebView;
import com.nortalor.flome.wiget.webview.JavascriptInterFace;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlOverrideHelper {

    /**
     * Returns true when the url is consumed here. False is returned only for http and https links,
     * leaving them for the WebView to load.
     */
    public static boolean handleUrl(@NonNull Context context, @NonNull WebView view, @Nullable String url) {
        // Decoding happens before the prefix checks, so a percent-encoded JSON payload reaches the
        // handlers as plain text.
        url = Uri.decode(url);
        url = StringUtils.nullToEmpty(url);
        Log.d("test", "url:" + url);

        if (url.startsWith("fkzr://")) {
            try {
                // A JSON error is printed and swallowed, and the url still counts as handled.
                handleFkzrUrl(context, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("bzinner://")) {
            try {
                handleBzinnerUrl(context, view, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        } else {
            openExternal(context, url);//调用外部浏览器去加载网页,如手机系统的chrome
            return true;
        }
    }

    /**
     * Any other scheme, such as tel:, is passed to openUrlInBrowser with no failure callback.
     */
    private static void openExternal(@NonNull Context context, @Nullable String url) {
        Tools.openUrlInBrowser(context, url == null ? "" : url, null);
    }

    private static void handleBzinnerUrl(@NonNull Context context, @NonNull WebView webView,
                                         @NonNull String bzurl)
            throws JSONException {
        String json = StringUtils.nullToEmpty(bzurl.replace("bzinner://", ""));
        JSONObject jsonObject = JsonObjectParser.parseJsonObject(json);
        if (jsonObject == null)
            return;
        // Type matching here is case-sensitive, while handleFkzrUrl uses equalsIgnoreCase. A type
        // of readthread is therefore acted on only under the fkzr scheme.
        switch (jsonObject.optString("type")) {
            case "goToUnifiedPay":
                //跳转支付，获取信息
                String orderType = jsonObject.optString("orderType", "");
                int orderPrice = jsonObject.optInt("orderPrice", 0);
                String orderName = jsonObject.optString("orderName", "");
                String orderDetail = jsonObject.optString("orderDetail", "");
                String orderItems = jsonObject.optJSONObject("orderItems").toString();

                break;
            case "postThread":
                //发帖
                handlePostThread(context, jsonObject);
                break;
            case "readThread":
                //帖子正文
                handleReadThread(context, jsonObject);
                break;

            case "closeWebView":
                //关闭页面
                if (!(context instanceof MainActivity)) {
                    ((Activity) context).finish();
                }
                break;
            case "goToThreadReply":
                //回复
                int tid = jsonObject.optInt("tid", 0);
                int pid = jsonObject.optInt("pid", 0);
                String quote = jsonObject.optString("quote");
                break;
            default:
                break;
        }
        // This runs after the switch whatever the type. It is keyed on the raw url containing
        // either WebType name anywhere, and the view is cast to CustomWebView before the payload
        // goes to getJson.
        if (bzurl.contains(ShareContent.WebType.webShare.toString())
                || bzurl.contains(ShareContent.WebType.weixinLogin.toString())) {
            JavascriptInterFace.isShowShareDialog = true;
            JavascriptInterFace interFace = new JavascriptInterFace((CustomWebView) webView);
            interFace.getJson(bzurl.replace("bzinner://", ""), true);
        }
    }

    @Deprecated
    public static void handleFkzrUrl(@NonNull Context context, @NonNull String fzrUrl)
            throws JSONException {

        // Every fkzr url is logged before parsing.
        DebugLog.INSTANCE.logInfo("OverrideUrlHelper", "fkzr:" + fzrUrl);
        String json = StringUtils.nullToEmpty(fzrUrl.replace("fkzr://", ""));
        JSONObject jsonObject = JsonObjectParser.parseJsonObject(json);

        // An unparseable payload returns here without reaching the unhandled-protocol log.
        if (jsonObject == null)
            return;

        String type = jsonObject.optString("type");

        if (type.equalsIgnoreCase("postThread")) {
            handlePostThread(context, jsonObject);

        } else if (type.equalsIgnoreCase("readThread")) {
            handleReadThread(context, jsonObject);

        } else if (type.equalsIgnoreCase("closeWebView")) {
            if (!(context instanceof MainActivity)) {
                ((Activity) context).finish();
            }
        } else if (type.equalsIgnoreCase("goToUnifiedPay")) {


        } else if (type.equalsIgnoreCase("goToThreadReply")) {
            //回复
        } else {
            // Only type values not matched by the five branches above reach this log.
            DebugLog.INSTANCE.logInfo("OverrideUrlHelper", "未处理的协议 : " + fzrUrl);
        }
    }

    private static void handlePostThread(@NonNull Context context,
                                         @NonNull JSONObject jsonObject) {


    }

    public static void handleReadThread(@NonNull Context context,
                                        @NonNull JSONObject jsonObject) throws JSONException {
        // A missing tid is ignored. getInt throws JSONException when tid cannot be read as an int,
        // and the exception propagates to the dispatcher that called this method.
        if (jsonObject.has("tid")) {
            int tid = jsonObject.getInt("tid");

        }
    }


}
