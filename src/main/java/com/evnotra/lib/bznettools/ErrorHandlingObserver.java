/*
 * Base RxJava observer that reports failures as a code and a message and calls onFinish after each
 * item or error. Only CustomerExection errors reach onServerError; any other throwable just
 * triggers onFinish. Subclasses extend the CallSuper methods and override the empty hooks.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.support.annotation.CallSuper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ErrorHandlingObserver<T> implements Observer<T> {
    private Context context;

    public ErrorHandlingObserver(Context context) {
        this.context = context;
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (e instanceof CustomerExection) {
            CustomerExection exception = (CustomerExection) e;
            // Without a network, the server's code and message are replaced by -9998 whatever the
            // cause.
            if (context != null && !NetUtils.isNetworkAvailable(context)) {
                // 对于网络不可用，需要重写异常信息
                BaseFiled<Object> filed = new BaseFiled<>(-9998,
                        "对不起,无法连接到服务器,请检查网络");
                exception = new CustomerExection(filed);
            }
            onServerError(exception.errorCode, exception.errorString);
        }
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    @CallSuper
    @Override
    public void onNext(T data) {
        // onFinish runs once per item, so a stream with several items calls it several times.
        onFinish();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * True for the network, timeout, HTTP and unknown codes listed here, e.g. 1404 (HTTP 404) or
     * -1; server-reported codes such as -2000 return false.
     */
    public static boolean isRecoverableCode(int errorCode) {

        boolean ret = errorCode == -9998
                || errorCode == 1701
                || errorCode == 1702
                || errorCode == 1703
                || errorCode == 1704
                || errorCode == 1705
                || errorCode == -1;

        return ret || (errorCode == 1404
                || errorCode == 1500
                || errorCode == 1502
                || errorCode == 1403);
    }

    public void onFinish() {

    }

    /**
     * Receives the code and message of each CustomerExection passed to onError.
     */
    public void onServerError(int errorCode, String errorString) {
        throw null;
    }
}
