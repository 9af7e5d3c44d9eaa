/*
 * Assorted static helpers. It shows a dialog fragment after removing any fragment registered under
 * the same tag, recognizes links to the app's configured server domains, and pulls thread and post
 * ids out of them. It also wipes stored user data, opens links in an external handler, reads the
 * default timezone's standard offset, and saves bitmaps to the shared Pictures folder.
 * parseThreadIds uses isInternalUrl as its gate, so a link outside the configured domains always
 * yields zeros.
 */
package com.nortalor.flome.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.evnotra.lib.utilandview.util.ImageFileUtils;
import com.evnotra.lib.utilandview.util.StringUtils;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.https.ServerUrls;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public final class Tools {
    public static void showDialogFragment(@NonNull FragmentManager fragmentManager,
                                          @NonNull DialogFragment dialogFragment,
                                          @Nullable String tag) {
        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        // Any fragment still registered under this tag is removed before the new dialog is shown.
        // The transaction is committed even when nothing was removed.
        Fragment frg = fragmentManager.findFragmentByTag(tag);
        if (frg != null) {
            ft.remove(frg);
        }
        ft.commit();
        // show commits its own transaction, separate from the removal above.
        dialogFragment.show(fragmentManager, tag);
    }


    @NonNull
    public static int[] parseThreadIds(@Nullable String url) {
        // The result is {threadId, pid}. Each stays 0 unless the url is internal, contains ivf/bbs
        // or thread, and the matching segment parses.
        int threadId = 0;
        int pid = 0;
        if (Tools.isInternalUrl(url) && (url.contains("ivf/bbs") || url.contains("thread"))) {
            // The url is lower-cased, so the thread marker and the pid key match regardless of
            // case.
            String jsStr = url.trim().toLowerCase();
            String[] split = jsStr.split("/");
            String lastStr;
            if (split.length > 0) {
                lastStr = split[split.length - 1];
                String json = lastStr;
                // The last path segment decides the id. A segment like 123#x is cut at '#' to 123.
                // A segment like thread-456-1-1.html is split on '-' and uses 456. Any other
                // segment is passed to the parser whole. The '#' check runs first, so a segment
                // with both markers is cut at '#'.
                if (lastStr.contains("#")) {
                    json = lastStr.substring(0, json.indexOf("#"));
                } else if (lastStr.contains("thread")) {
                    String[] split1 = lastStr.split("-");
                    json = split1.length >= 2 ? split1[1] : "";
                }

                threadId = StringUtils.parseIntOrDefault(json, 0);

                if (lastStr.contains("?")) {
                    // Limit -1 keeps a trailing empty piece, so index 1 exists even for a segment
                    // ending in '?'. Only pairs that split into exactly two parts named pid count,
                    // so ?a=1&pid=42 gives 42, and a later pid overrides an earlier one.
                    String[] pidParams = lastStr.split("\\?", -1)[1].split("&");
                    for (String pidInfo : pidParams) {
                        if (pidInfo.contains("=")) {
                            String[] pidParam = pidInfo.split("=");
                            if (pidParam.length == 2 && pidParam[0].equals("pid")) {
                                pid = StringUtils.parseIntOrDefault(pidParam[1], 0);
                            }
                        }
                    }
                }
            }
        }
        return new int[]{threadId, pid};
    }

    public static boolean isInternalUrl(@Nullable String url) {
        boolean isInternalUrl = false;
        if (!TextUtils.isEmpty(url)) {
            // The scheme is stripped and everything before the first slash is kept as the host.
            // The match is a substring test on that host, so a port or an extra subdomain still
            // matches.
            url = url.trim().toLowerCase().replace("https://", "").replace("http://", "");
            String[] urlSplit = url.split("/");
            if (urlSplit.length > 0) {
                url = urlSplit[0];
                if (url.contains(ServerUrls.INSTANCE.getDevDomain())
                        || url.contains(ServerUrls.INSTANCE.getTestDomain())
                        || url.contains(ServerUrls.INSTANCE.getMainDomain())) {
                    isInternalUrl = true;
                }
            }
        }
        return isInternalUrl;
    }

    public static void clearAllData() {
        AppPreferences.Companion.clearUserPrefs();
        DbNormalUtils.Companion.getInstance().deleteAllData();

    }

    /**
     * 浏览器打开链接
     *
     * @param context 上下文
     * @param url     链接
     */
    public static void openUrlInBrowser(@NonNull Context context, @NonNull String url,
                                        @Nullable Runnable onFailed) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves the VIEW intent free to resolve to any
            // browsable handler.
            intent.setComponent(null);
            intent.setSelector(null);
            // NEW_TASK is required when startActivity is called from a non-Activity context such
            // as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("test", "没找到能处理链接的activity, url: " + url);
            // Only ActivityNotFoundException is caught, and onFailed runs when no installed app
            // can open the url.
            if (onFailed != null) onFailed.run();
            e.printStackTrace();
        }
    }

    public static int getTimezoneOffsetHours() {
        Calendar calendar = Calendar
                .getInstance(Locale.getDefault());
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET); // 时区偏移量
        // ZONE_OFFSET excludes daylight saving. Integer division truncates to whole hours, so
        // UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3.
        return zoneOffset / 1000 / 3600;
    }

    /**
     * 把bitmap保存到公共相册目录
     *
     * @param bitmap   要保存到相册的bitmap
     * @param filename 在相册保存的文件名
     * @return 成功则返回保存路径, 不成功则返回空字符串
     */
    @NonNull
    public static String saveBitmapToPictures(@NonNull Context context, @Nullable Bitmap bitmap,
                                              @NonNull String filename) {
        File pictures = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!pictures.exists()) {
            // Creates the Pictures directory and any missing parents before the file is written.
            pictures.mkdirs();
        }
        File file = new File(pictures, filename);
        boolean issaved = ImageFileUtils.saveBitmapToFile(bitmap, file);

        // The broadcast is sent whatever the save result. It asks the media scanner to index the
        // file so gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // Failure is reported as an empty string rather than null, keeping the @NonNull return
        // contract.
        return issaved ? file.getAbsolutePath() : "";
    }

    /**
     * Turns one item into the text used when joining, and must never return null.
     */
    public interface Jointor<T> {
        @NonNull
        String getJoinStr(@NonNull T item);
    }
}
