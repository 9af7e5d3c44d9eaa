/*
 * Small helpers shared by the transformer and the interceptor: reading a request body as text,
 * logging gated by BzNetConfig, lowercase hex MD5 and a connectivity check.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.RequestBody;
import okio.Buffer;

public class NetUtils {
    /**
     * 取出RequestBody
     */
    static String readBody(RequestBody body) {
        try {
            // Serializes the body into an in-memory buffer and decodes it as UTF-8.
            Buffer buffer = new Buffer();

            if (body != null) {
                body.writeTo(buffer);
                return buffer.readUtf8();
            } else {
                // No body, as for GET, gives an empty string, which callers can still concatenate
                // or hash.
                return "";
            }
        } catch (IOException e) {
            // An IOException yields a fixed text rather than failing the request.
            return "did not work";
        }
    }

    static void logError(String message) {
        // Null messages are logged as empty text.
        if (BzNetConfig.debugEnabled)
            Log.e("BzNetTool", message == null ? "" : message);
    }

    static void logInfo(String message) {
        if (BzNetConfig.debugEnabled)
            Log.i("BzNetTool", message == null ? "" : message);
    }


    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes("UTF-8");
            hash = instance.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Each digest byte gives two lowercase hex digits, so the 16-byte MD5 becomes 32
        // characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking to 0–255 undoes sign extension, and values below 16 get a leading zero, e.g.
            // 0x0a prints as "0a" rather than "a".
            if ((b & 255) < 16) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(b & 255));
        }

        return hex.toString();
    }

    /**
     * False when the connectivity service is missing, when no network is active, or when the
     * active network is not available.
     */
    public static boolean isNetworkAvailable(Context context) {

        boolean result = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo activeNetwork = connectivity
                    .getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable()) {
                result = true;
            }
        }

        return result;
    }
}
