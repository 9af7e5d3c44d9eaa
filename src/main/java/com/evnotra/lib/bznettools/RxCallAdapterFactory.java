/*
 * Wraps the standard RxJava2 call adapter so that each Retrofit call returns an Observable of the
 * bare payload instead of the envelope. Each adapted call goes through ApiTransformer for error
 * mapping and unwrapping. When a lifecycle is given, the call is also disposed on the owning
 * Activity's or Fragment's DESTROY event. The code-to-message map is handed to each transformer
 * unchanged.
 */
package com.evnotra.lib.bznettools;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Builds the plain Rx adapter for each return type; this factory only adds steps after it.
     */
    private final RxJava2CallAdapterFactory rxAdapterFactory = RxJava2CallAdapterFactory.create();
    private LifecycleProvider lifecycle;
    private Map<Integer, String> codeMessages;

    private RxCallAdapterFactory(@Nullable LifecycleProvider lifecycle, @Nullable Map<Integer,String> codeMessages) {
        this.lifecycle = lifecycle;
        this.codeMessages = codeMessages;
    }

    public static CallAdapter.Factory create(@Nullable LifecycleProvider lifecycle, Map<Integer,String> codeMessages) {
        return new RxCallAdapterFactory(lifecycle, codeMessages);
    }

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        return new RxCallAdapter<>(lifecycle, (CallAdapter) rxAdapterFactory.get(returnType, annotations, retrofit), codeMessages);
    }

    private static class RxCallAdapter<R> implements CallAdapter<R, Observable> {

        private final CallAdapter<R, Observable> delegate;
        private LifecycleProvider lifecycle;
        @Nullable
        private Map<Integer,String> codeMessages;

        public RxCallAdapter(@Nullable LifecycleProvider lifecycle, CallAdapter<R, Observable> delegate, @Nullable Map<Integer,String> codeMessages) {
            this.delegate = delegate;
            this.lifecycle = lifecycle;
            this.codeMessages = codeMessages;
        }

        @Override
        public Type responseType() {
            // The response type comes from the delegate, so the converter receives the payload
            // type declared inside the Observable.
            return delegate.responseType();
        }

        @Override
        public Observable adapt(@NonNull Call<R> call) {

            Observable stream = delegate.adapt(call)
                    .compose(new ApiTransformer<>((Call) call, codeMessages));
            if (lifecycle != null) {
                // bindUntilEvent gets the event that matches the provider kind; a provider that is
                // neither an Activity nor a Fragment leaves the stream unbound.
                if (lifecycle instanceof Activity) {
                    stream = stream.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
                } else if (lifecycle instanceof Fragment || lifecycle instanceof android.app.Fragment) {
                    stream = stream.compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY));
                }
            }

            return stream;
        }
    }
}
