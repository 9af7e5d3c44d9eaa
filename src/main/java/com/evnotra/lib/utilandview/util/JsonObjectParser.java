/*
 * Parses a string into an org.json JSONObject, logging and returning null on malformed input.
 */
package com.evnotra.lib.utilandview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectParser {

    private static final String TAG = "JsonObjectParser";

    /**
     * 字符串转JSONObject
     */
    @Nullable
    public static JSONObject parseJsonObject(@NonNull String jsonStr) {
        // Stays null when the constructor throws, so null signals a parse failure, e.g. for
        // "[1,2]".
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonStr);
        } catch (JSONException ex) {
            Log.e(TAG, "JSONException: " + ex.getMessage());
        }
        return jsonObj;
    }
}
