/*
 * Reports device, OS and app-package facts as plain values, mostly turning failures into empty
 * strings or zero rather than exceptions. App facts come from the PackageManager entry for the
 * caller's own package. The MIUI and Flyme checks read keys from the build.prop file under the
 * system root through getSystemProperty, which parses the whole file on every call.
 * getUmengChannel adds null-to-empty handling on top of getMetaData, and getDeviceInfo strips
 * Chinese characters from the model name via StringUtils.
 */
package com.evnotra.lib.utilandview.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 手机机型、Android系统等信息
 */
@SuppressWarnings({"unused"})
public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    @NonNull
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @NonNull
    public static String getSdkVersion() {
        // Concatenation turns the API level integer into its decimal text, e.g. 28 becomes "28".
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取失败时，返回空字符串
     */
    @NonNull
    public static String getVersionName(@NonNull Context context) {
        // A failed lookup and a missing or empty versionName both end up as "", so callers cannot
        // tell them apart.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + ex.getMessage());
            versionName = "";
        }
        return versionName;
    }

    public static int getVersionCode(@NonNull Context context) {
        // Stays 0 when the package lookup throws; only NameNotFoundException is caught here,
        // unlike the catch-all in getVersionName.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException: " + e.getMessage());
        }
        return versionCode;
    }

    public static boolean isMiui() {
        // Any non-empty MIUI version name counts; the value itself is not checked.
        final String miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(miuiVersionName);
    }

    public static boolean isFlyme() {
        final String displayId = getSystemProperty("ro.build.display.id");
        if (!TextUtils.isEmpty(displayId)) {
            // Matched case-insensitively anywhere in the display id, so "Flyme OS 8" qualifies.
            return displayId.toLowerCase().contains("flyme");
        }
        return false;
    }

    /**
     * 获取Build属性
     */
    @NonNull
    public static String getSystemProperty(@NonNull String key) {
        String value = "";
        // The file is opened, fully parsed and closed again on each call; an unreadable file
        // yields "".
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            final Properties properties = new Properties();
            properties.load(in);
            value = properties.getProperty(key);
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
            value = "";
        }
        return value;
    }

    @NonNull
    public static String getDeviceInfo() {
        // Chinese characters are removed from the model name before it is appended.
        return "from android sdk version:" + Build.VERSION.SDK_INT + " mobile versionCode:" + Build.VERSION.RELEASE
                + " phone model:" + StringUtils.removeChinese(Build.MODEL);
    }

    @Deprecated
    public static boolean isWifiAvailable(@NonNull Context context) {
        return NetworkUtils.isWifiConnected(context);
    }

    /**
     * Settings.Secure.ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps a missing id to "" so callers never receive null.
        return id == null ? "" : id;
    }

    @Nullable
    public static String getMetaData(@Nullable Context context, @Nullable String key) {
        // Null inputs give null, while a failed package lookup or an absent meta-data bundle gives
        // ""; a present bundle returns whatever getString yields for the key.
        if (context == null || key == null) return null;
        Bundle metaData = null;
        String metaValue = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null)
                metaData = appInfo.metaData;
            if (metaData != null)
                metaValue = metaData.getString(key);
        } catch (NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException: " + e.getMessage());
        }
        return metaValue;
    }

    @NonNull
    public static String getUmengChannel(@NonNull Context context) {
        // Reads the UMENG_CHANNEL manifest meta-data entry, with null turned into "".
        return StringUtils.nullToEmpty(getMetaData(context, "UMENG_CHANNEL"));
    }

}
