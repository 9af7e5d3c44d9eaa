package com.evnotra.lib.utilandview.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    private static final String TAG = "StringUtils";

    /** 用于匹配特殊字符的正则表达式 */
    public static final Pattern SPECIAL_CHARS_PATTERN = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

    /** 用于判断姓名的正则表达式 */
    public static final Pattern VALID_NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_\\-\u4e00-\u9fa5]+$");

    /** 只保留一位小数 */
    @NonNull
    public static String formatOneDecimal(double num) {
        // Rounding is HALF_EVEN and the decimal separator follows the default locale: 2.25 gives
        // "2.2" and 2.75 gives "2.8".
        return new DecimalFormat("0.0").format(num);
    }

    /**
     * 去掉所有中文字符
     */
    @NonNull
    public static String removeChinese(@NonNull String cs) {
        // Only U+4E00–U+9FA5 is removed, so full-width punctuation stays.
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(cs);
        return matcher.replaceAll("");
    }

    public static int parseIntOrDefault(@Nullable String str, int defaultValue) {
        int value = defaultValue;
        try {
            // Null gives the default without a log entry. Malformed text, including surrounding
            // spaces, is logged and gives the default.
            if (null != str) value = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            Log.e(TAG, "NumberFormatException,str=" + str);
        }
        return value;
    }

    /**
     * <p>Joins the elements of the provided array into a single String
     * containing the provided list of elements.</p>
     *
     * <p>No delimiter is added before or after the list.
     * A {@code null} separator is the same as an empty String ("").</p>
     *
     * <pre>
     * StringUtils.joinArray(null, *)               = null
     * StringUtils.joinArray([], *)                 = ""
     * StringUtils.joinArray([null], *)             = ""
     * StringUtils.joinArray(["a", "b", "c"], "--") = "a--b--c"
     * StringUtils.joinArray(["a", "b", "c"], null) = "abc"
     * StringUtils.joinArray(["a", "b", "c"], "")   = "abc"
     * StringUtils.joinArray([null, "", "a"], ",")  = ",,a"
     * </pre>
     *
     * @param array     the array of values to join together, may be null
     * @param separator the separator to use, null treated as ""
     * @return the joined String, {@code null} if null array input
     */
    @Nullable
    public static String joinArray(@Nullable Object[] array, @Nullable String separator) {
        if (array == null) {
            return null;
        }

        int arraySize = array.length;
        // The capacity is only a hint: (length of the first element, or 16 if it is null, plus 1)
        // × count. ["ab","c","d"] gives (2+1)×3 = 9, and the builder grows as needed.
        int bufSize = (array.length == 0 ? 0 : ((array[0] == null ? 16 : array[0].toString().length()) + 1) * arraySize);
        StringBuilder buf = new StringBuilder(bufSize);

        for (int i = 0; i < arraySize; i++) {
            if (i > 0 && separator != null) {
                buf.append(separator);
            }
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        return buf.toString();
    }

    @NonNull
    public static String nullToEmpty(@Nullable String content) {
        return content == null ? "" : content;
    }


}
