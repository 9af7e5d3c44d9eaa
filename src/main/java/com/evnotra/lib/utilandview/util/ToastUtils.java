/*
 * Shows toasts with a custom white-text view, either directly or by posting a ToastRunnable to the
 * main thread.
 */
package com.evnotra.lib.utilandview.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.evnotra.lib.utilandview.DrawableIds;

@SuppressWarnings({"unused"})
public class ToastUtils {

    // Bound to the main looper at class load, so showToastAsync can be called from any thread.
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    static void showToast(Context context, @Nullable CharSequence msg, int duration) {
        Toast toast = new Toast(context);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(DrawableIds.bg_toast);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        // Text size 13 is in sp, the TextView default unit.
        tv.setTextSize(13);
        toast.setView(tv);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToastAsync(@Nullable String msg) {
        mainHandler.post(new ToastRunnable(msg));
    }

}
