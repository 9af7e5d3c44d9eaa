package cn.jiguang.ab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push SDK's action dispatcher that c_2 calls (not served; obfuscated name): a
 * reported action (b) is kept in a list, as there is no push server to send it to; an action
 * handed on (a) goes to the app as a broadcast with its extras.
 */
public final class d {

    private static final d INSTANCE = new d();

    public final List<Intent> reported = new ArrayList<>();

    public static d a() {
        return INSTANCE;
    }

    public synchronized void b(Context context, String action, Bundle extras) {
        reported.add(intent(context, action, extras));
    }

    public static void a(Context context, String action, Bundle extras) {
        context.sendBroadcast(intent(context, action, extras));
    }

    private static Intent intent(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
