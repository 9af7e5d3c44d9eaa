/*
 * Validates JSON text with org.json and converts between JSON and objects with one shared Gson
 * instance; fromJson relies on the validators to reject input before Gson sees it.
 */
package com.evnotra.lib.utilandview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 转换
 */
@SuppressWarnings("unused")
public class JsonUtils {

    private static Gson gson = new Gson();

    public static boolean isJsonValue(@Nullable String json) {
        return isJsonArray(json) || isJsonObject(json);
    }

    public static boolean isJsonArray(@Nullable String json) {
        // Null or empty text is rejected without parsing; otherwise a JSONArray parse attempt
        // decides.
        boolean flag = !TextUtils.isEmpty(json);
        if (flag) {
            try {
                new JSONArray(json);
            } catch (JSONException e) {
                flag = false;
            }
        }
        return flag;
    }

    public static boolean isJsonObject(@Nullable String json) {
        boolean flag = !TextUtils.isEmpty(json);
        if (flag) {
            try {
                new JSONObject(json);
            } catch (JSONException e) {
                flag = false;
            }
        }
        return flag;
    }

    public static <T> T fromJson(@Nullable String json, @NonNull Class<T> classOfT) {
        // Only text that parses as an array or object reaches Gson; anything else, such as a bare
        // "42", gives null.
        if (!isJsonValue(json)) {
            return null;
        } else {
            return gson.fromJson(json, classOfT);
        }
    }

    /**
     * 将obj转换为json
     */
    @Nullable
    public static String toJson(@Nullable Object obj) {
        String json = null;
        if (obj != null) {
            // Strings pass through unchanged rather than being quoted, org.json values use their
            // own toString, and null input gives null.
            if (obj instanceof String) {
                json = (String) obj;
            } else if (obj instanceof JSONObject || obj instanceof JSONArray) {
                json = obj.toString();
            } else {
                json = gson.toJson(obj);
            }
        }
        return json;
    }

}
