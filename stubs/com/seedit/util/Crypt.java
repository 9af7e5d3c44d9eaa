package com.seedit.util;

import android.util.Base64;

/**
 * Stand-in for the request-signature encoder of com.seedit.util (not served): a plain reversible
 * encoding, Base64 of the UTF-8 string, which the server stand-in decodes to check the signature.
 */
public final class Crypt {

    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
