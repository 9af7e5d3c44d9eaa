/*
 * Builds Retrofit converters that parse every response into the BaseFiled envelope and serialize
 * request bodies with plain Gson. Parsing runs in two passes. The whole JSON is first read into a
 * loose shape whose data stays as a raw JSON tree, and only that tree is then bound to the type
 * Retrofit asks for, so the envelope fields never depend on the payload type. The raw response
 * text is stored on the result for later error logs.
 */
package com.evnotra.lib.bznettools;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 返回一层封装，需要一个类型参数
 */
public class BaseFileConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory delegateFactory;

    public static BaseFileConverterFactory createDefault() {
        return create(new Gson());
    }

    @Nullable
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit fall back to the next factory or to its default string
        // conversion.
        return null;
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static BaseFileConverterFactory create(Gson gson) {
        // Fails at creation time rather than on the first response.
        if (gson == null) throw new NullPointerException("gson == null");
        return new BaseFileConverterFactory(gson);
    }

    private BaseFileConverterFactory(Gson gson) {
        this.gson = gson;
        this.delegateFactory = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // type is the payload type, so every response body is treated as wrapped in the envelope.
        return new ResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Requests are not wrapped; Gson serializes the argument as it is.
        return delegateFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Intermediate shape whose data is kept unparsed so that it can be bound to any payload type
     * afterwards.
     */
    private static class BaseFiledX implements Serializable {
        public JsonElement data;
        public int error_code;
        public String error_message;
        public int count;
    }

    private final static class ResponseBodyConverter<T> implements Converter<ResponseBody, BaseFiled<T>> {
        private final Gson gson;
        Type type;

        ResponseBodyConverter(Gson gson, Type dataType) {
            this.gson = gson;
            this.type = dataType;
        }

        @Override
        public BaseFiled<T> convert(@NonNull ResponseBody value) throws IOException {
            BaseFiled<T> filed;
            try {
                String json = value.string();
                BaseFiledX baseFiledX = gson.fromJson(json, BaseFiledX.class);

                // A missing or JSON-null data field yields null data here, which the unwrap step
                // later reports as -2000.
                T data = gson.fromJson(baseFiledX.data, type);
                filed = new BaseFiled<>();
                filed.data = data;
                filed.error_code = baseFiledX.error_code;
                filed.error_message = baseFiledX.error_message;
                filed.count = baseFiledX.count;
                filed.jsonX = json;

            } catch (Exception e) {
                // Malformed JSON is logged together with the response and then rethrown unchanged,
                // so the stream fails.
                Log.e(getClass().getSimpleName(), e.toString() + "\n" + value.toString());
                throw e;
            } finally {
                // Closes the body on success and failure alike; string() has already consumed it
                // by this point.
                value.close();
            }
            return filed;
        }
    }
}
