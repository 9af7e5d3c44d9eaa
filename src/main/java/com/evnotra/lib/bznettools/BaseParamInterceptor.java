/*
 * Rewrites each outgoing request before it is sent. It unescapes the URL, signs POST and PUT
 * bodies, and appends fixed device parameters, a timestamp for GET, subclass extras and an access
 * token, then sets the User-Agent. Subclasses supply every value through the abstract getters;
 * device parameters and the User-Agent are read once in the constructor, while the version code,
 * extras and token are fetched on every request. The token is appended last and is stripped from
 * the logged URL.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.seedit.util.Crypt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseParamInterceptor implements Interceptor {
    private HashMap<String, String> commonParams;
    private Context context;
    private String userAgent;

    public BaseParamInterceptor(Context context) {
        // The getters called below run inside this constructor, before any subclass field
        // initializers, so they can rely only on the context passed to them.
        this.context = context.getApplicationContext();
        commonParams = buildCommonParams();
        userAgent = getUserAgent(this.context);
    }

    /**
     * 签名拼接规则：md5(请求体)_当前时间(秒)_versionCode，加密后作为签名参数添加到 url 后面。
     */
    private void addSignature(Request request, int versionCode, HttpUrl.Builder urlBuilder) {
        // Only POST and PUT are signed; requests with other methods carry no signature parameter.
        if ("POST".equalsIgnoreCase(request.method()) || "PUT".equalsIgnoreCase(request.method())) {

            // '+' is rewritten to %20 before hashing, so the hash covers the body in that form
            // rather than the bytes actually sent.
            String body = NetUtils.readBody(request.body()).replaceAll("\\+", "%20");

            Log.i("BzNetTool", body);
            String seconds = String.valueOf(System.currentTimeMillis() / 1000L);
            // Joined as md5_seconds_versionCode, e.g. a body hashing to abc… with version code 42
            // gives "abc…_<seconds>_42".
            String params = NetUtils.md5(body) + "_" + seconds + "_" + versionCode;
            String signature = Crypt.encode(params);
            urlBuilder.addQueryParameter("seedit_signature", signature);
            Log.i("BzNetTool", signature);
        }
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String realUrl = url.toString();
        // Encoded & and = are turned back into separators, so a query packed into one escaped
        // value splits into separate parameters.
        String sUrl = realUrl.replaceAll("%26", "&").replaceAll("%3D", "=");
        HttpUrl.Builder httpUrlBuilder = url.newBuilder(sUrl);

        int versionCode = getVersionCode(context);
        addSignature(request, versionCode, httpUrlBuilder);

        // 添加公共参数到 url 后面
        for (String key : commonParams.keySet()) {
            // addQueryParameter appends, so a key that is already in the URL appears twice.
            httpUrlBuilder.addQueryParameter(key, commonParams.get(key));
        }

        // 添加 get 请求时间参数
        String method = request.method();
        if ("GET".equalsIgnoreCase(method)) {
            httpUrlBuilder.addQueryParameter("__time", String.valueOf(System.currentTimeMillis() / 1000L));
        }

        // 添加其他扩展参数
        Request.Builder requestBuilder = request.newBuilder();
        // Runs after the built-in parameters and before the token, so the token lookup sees these
        // extras.
        applyParams(request, httpUrlBuilder);

        // The URL string passed to getAccessToken already holds every parameter except the token.
        String accessToken = getAccessToken(context, httpUrlBuilder.toString());
        if (!TextUtils.isEmpty(accessToken)) {
            httpUrlBuilder.addQueryParameter("access_token", accessToken);
        }

        HttpUrl finalHttpUrl = httpUrlBuilder.build();
        // 日志中不输出 access_token
        NetUtils.logInfo("method:" + method + ";final Url: "
                + finalHttpUrl.newBuilder().removeAllQueryParameters("access_token").build().toString());
        requestBuilder.url(finalHttpUrl);
        // A null User-Agent becomes an empty string, since OkHttp's header() does not accept null
        // values.
        requestBuilder.header("User-Agent", userAgent == null ? "" : userAgent);

        return chain.proceed(requestBuilder.build());
    }

    @NonNull
    private HashMap<String, String> buildCommonParams() {
        // Parameters whose values are null or empty are left out.
        HashMap<String, String> commonParams = new HashMap<>(3);
        putIfNotEmpty(commonParams, "__p", getDeviceId(context));
        putIfNotEmpty(commonParams, "__p2", getChannel(context));
        putIfNotEmpty(commonParams, "__l", getLanguage(context));
        putIfNotEmpty(commonParams, "__t", "a");
        putIfNotEmpty(commonParams, "__v", getAppVersion(context));
        return commonParams;
    }

    private void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    protected void applyHostAndScheme(String realHost, HttpUrl.Builder httpUrlBuilder) {
        String[] split = realHost.split("://");
        String host = split[1].split("/")[0];
        Log.d("BzNetTool", "host: " + host);
        httpUrlBuilder.host(host);

        String scheme = split[0];
        if (scheme.toLowerCase().equals("https")) {
            httpUrlBuilder.scheme("https");
            httpUrlBuilder.port(443);
        } else if (scheme.toLowerCase().equals("http")) {
            httpUrlBuilder.scheme("http");
            httpUrlBuilder.port(80);
        }
    }


    @Nullable
    protected abstract String getAppVersion(Context context);

    @Nullable
    protected abstract String getAccessToken(Context context, String sUrl);


    /**
     * Called on every request to append further parameters to the builder.
     */
    protected abstract void applyParams(Request request, HttpUrl.Builder httpUrlBuilder);

    protected abstract int getVersionCode(Context context);


    @Nullable
    protected abstract String getUserAgent(Context context);

    @Nullable
    protected abstract String getChannel(Context context);

    @Nullable
    protected abstract String getDeviceId(Context context);

    @Nullable
    protected abstract String getLanguage(Context context);
}
