package cn.jiguang.a;

import android.content.Context;

/**
 * Stand-in for the push SDK's checks that c_2 calls (the SDK is not served; its real class name
 * is obfuscated, a_2 is the name c_2 uses): whether an action may be reported (c) or handed on
 * in the app (b). Without the SDK's server both only need a context.
 */
public final class a_2 {

    public static boolean c(Context context) {
        return context != null;
    }

    public static boolean b(Context context) {
        return context != null;
    }
}
