package com.nortalor.flome.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * TEMPORARY scaffolding of the data branch, not a stand-in: the one member of
 * src/main/java/com/nortalor/flome/utils/Tools.java that State and User call, while that file waits
 * for com.evnotra.lib.utilandview.utils.StringUtil/BitmapUtil and https/ServerUrls. Delete this
 * file when Tools.java comes into the build.
 */
public final class Tools {
    public static int getTimezoneOffsetHours() {
        Calendar calendar = Calendar
                .getInstance(Locale.getDefault());
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET); // 时区偏移量
        return zoneOffset / 1000;
    }
}
