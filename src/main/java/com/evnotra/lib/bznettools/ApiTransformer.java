/*
 * Turns a stream of response envelopes into a stream of their payloads, delivered on the Android
 * main thread. Any upstream error is first given a numeric code by resolveErrorCode and a message
 * by messageForCode, then packed into an envelope. Transport failures and server-reported errors
 * therefore both reach the unwrap step and leave it as the same exception type. The two helper
 * functions reach the context and the error log through the owning instance.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.HttpException;

public class ApiTransformer<T> implements ObservableTransformer<BaseFiled<T>, T> {
    /**
     * Kept so that error logs can show the request line and its body.
     */
    private Call call;
    private Map<Integer, String> codeMessages;
    /**
     * Null when built through the two-argument constructor, and then the network check is skipped.
     */
    Context context;

    public ApiTransformer(Call<Object> call, Map<Integer, String> codeMessages) {

        this(call, codeMessages, null);
    }

    public ApiTransformer(Call<Object> call, Map<Integer, String> codeMessages, Context context) {
        this.call = call;
        this.codeMessages = codeMessages;
        this.context = context;
    }

    static int resolveErrorCode(Context context, Throwable e) {

        // -9998 takes priority over the exception type whenever the device has no network.
        if (context != null && !NetUtils.isNetworkAvailable(context)) {
            return -9998;
        }

        int errorCode;
        if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
            errorCode = 1701;
        } else if (e instanceof UnknownHostException) {
            errorCode = 1702;
        } else if (e instanceof HttpException) {
            // The HTTP status is offset by 1000, e.g. a 404 response gives 1404 and a 503 gives
            // 1503.
            errorCode = ((HttpException) e).code() + 1000;
        } else {
            errorCode = -1;
        }

        return errorCode;
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseFiled<T>> upstream) {

        // onErrorReturn must come before map so that converted errors are thrown again by the
        // unwrap step; observeOn comes last, so only downstream delivery moves to the main thread.
        return upstream
                .onErrorReturn(new ErrorToFiledFunction(this))
                .map(new ResultUnwrapFunction(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    String buildErrorLog(String message) {
        return call.request().toString() + ",body=" + NetUtils.readBody(call.request().body()) + "\nmessage:\n" + message;
    }


    String messageForCode(int errorCode) {
        String specification = "服务器异常，请反馈给管理员!";

        // Caller-supplied messages win over every built-in message, including the one for -9998.
        if (codeMessages != null && codeMessages.containsKey(errorCode)) {
            specification = codeMessages.get(errorCode);

        } else if (errorCode == -9998) {
            specification = "对不起,无法连接到服务器,请检查网络";

        } else if (errorCode == 1701) {
            specification = "请求服务器超时，请确认网络连接正常或反馈给管理员!";

        } else if (errorCode == 1702 || errorCode == 1704) {
            specification = "网络异常，请确认网络连接正常!";

        } else if (errorCode == 1703) {
            specification = "服务器暂时负荷过重，请稍后重试!";
        } else if (errorCode == 1705) {
            //ignore
        } else if (errorCode >= 1400 && errorCode < 1600) {
            //ignore

        } else {
            specification = "对不起,发生未知错误!";
        }


        return specification;
    }
}
