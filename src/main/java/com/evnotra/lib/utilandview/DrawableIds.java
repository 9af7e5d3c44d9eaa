package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's drawable resource ids, read from the app's R.
 */
public final class DrawableIds {
    /**
     * Both values come from the app's R; a renamed drawable fails to compile here.
     */
    public static final int bg_toast = R.drawable.bg_toast;
    public static final int lin_dividers_gray = R.drawable.lin_dividers_gray;
}
