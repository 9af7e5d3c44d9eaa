/*
 * Colors the status bar and switches its icons between dark and light for an activity's window.
 * setStatusBar first picks a color by vendor and API level, then calls setStatusBarDarkMode. That
 * method sends MIUI and Flyme devices to reflection on vendor-only window fields followed by the
 * standard Android M flag, and sends other devices to that flag alone. Each vendor check reads
 * build.prop, so one setStatusBar call parses that file up to four times. Reflection failures are
 * logged and the standard path still runs.
 */
package com.evnotra.lib.utilandview.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings({"unused"})
public class StatusBarUtils {

    private static final String TAG = "StatusBarUtils";

    /**
     * 设置 StatusBar 背景色，文字颜色
     */
    public static void setStatusBar(@NonNull final Activity activity, final int statusBarColor,
                                    final int colorPrimaryDark, boolean lightStatusBar) {
        final Window window = activity.getWindow();

        // MIUI, Flyme and API 23+ use statusBarColor; older stock devices get colorPrimaryDark
        // instead.
        if (DeviceUtils.isMiui()) {
            setStatusBarColor(window, statusBarColor);
        } else if (DeviceUtils.isFlyme()) {
            setStatusBarColor(window, statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarColor(window, statusBarColor);
        } else {
            setStatusBarColor(window, colorPrimaryDark);
        }
        setStatusBarDarkMode(activity, lightStatusBar);
    }

    private static void setStatusBarColor(@NonNull final Window window, final int color) {
        // Below Lollipop this does nothing; the flag is needed for the window to draw the color it
        // is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private static void setAndroidMStatusBarDarkMode(final @NonNull Window window, final boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // on the decor view are cleared in both branches.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private static void setMiuiStatusBarDarkMode(@Nullable final Window window, final boolean lightStatusBar) {
        if (window == null) return;
        Class<?> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // MIUI exposes the flag value on a hidden class and setExtraFlags(value, mask) on its
            // window; setting the masked bit gives dark icons, and passing 0 clears it.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (lightStatusBar) {
                // 状态栏亮色且黑色字体
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                // 清除黑色字体
                setExtraFlags.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        }
        setAndroidMStatusBarDarkMode(window, lightStatusBar);
    }

    public static void setStatusBarDarkMode(@NonNull final Activity activity, final boolean lightStatusBar) {
        Window window = activity.getWindow();
        if (DeviceUtils.isMiui()) {
            setMiuiStatusBarDarkMode(window, lightStatusBar);
        } else if (DeviceUtils.isFlyme()) {
            setFlymeStatusBarDarkMode(window, lightStatusBar);
        } else {
            setAndroidMStatusBarDarkMode(window, lightStatusBar);
        }
    }

    private static void setFlymeStatusBarDarkMode(@Nullable Window window, boolean dark) {
        if (null == window) return;
        try {
            WindowManager.LayoutParams winParams = window.getAttributes();
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            // The bit comes from a static field and is merged into the private meizuFlags of the
            // current attributes, which are then reapplied with setAttributes.
            Field field   = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            field.setAccessible(true);
            int bit = meizuFlags.getInt(null);
            int value = field.getInt(winParams);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            field.setInt(winParams, value);
            window.setAttributes(winParams);
        } catch (Exception e) {
            Log.e(TAG, "Exception:" + e.getMessage());
        }
        // Runs after the vendor path whether or not the reflection succeeded, so Flyme devices on
        // API 23+ also get the standard flag.
        setAndroidMStatusBarDarkMode(window, dark);
    }

}
