/*
 * Builds Retrofit instances whose responses are unwrapped through the envelope converter and the
 * Rx call adapter. All instances share one process-wide OkHttp client created on first use. The
 * interceptor passed to the first call is therefore the one every later instance uses.
 */
package com.evnotra.lib.bznettools;

import android.support.annotation.Nullable;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitFactory {
    private static OkHttpClient sharedClient;

    public static Retrofit createService(String baseUrl, LifecycleProvider lifecycle, BaseParamInterceptor headerInterceptor, @Nullable Map<Integer, String> codeMessages) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(RetrofitFactory.getClient(headerInterceptor));
        builder.addConverterFactory(BaseFileConverterFactory.createDefault());
        builder.addCallAdapterFactory(RxCallAdapterFactory.create(lifecycle, codeMessages));

        return builder.build();
    }

    private static OkHttpClient buildClient(BaseParamInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect limit 10 s, read 15 s, write 60 s.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.hostnameVerifier(new PlatformHostnameVerifier());
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // The network interceptor sees the final request after the parameter interceptor, which
        // runs as an application interceptor.
        builder.addNetworkInterceptor(new StethoInterceptor());
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * synchronized so that concurrent first calls build only one client; headerInterceptor
     * arguments on later calls are ignored.
     */
    private synchronized static OkHttpClient getClient(BaseParamInterceptor headerInterceptor) {
        if (sharedClient == null) {
            sharedClient = RetrofitFactory.buildClient(headerInterceptor);
        }
        return sharedClient;
    }
}
