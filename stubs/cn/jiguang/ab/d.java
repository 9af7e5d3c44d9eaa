package cn.jiguang.ab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the push SDK's action dispatcher that c_2 calls (not served; obfuscated name): an
 * action handed on (a) goes to the app as a broadcast with its extras; a reported action (b) is
 * logged, as there is no push server to send it to.
 */
public final class d {

    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void b(Context context, String action, Bundle extras) {
        Log.i("JCore", "report " + action + " " + extras);
    }

    public static void a(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
