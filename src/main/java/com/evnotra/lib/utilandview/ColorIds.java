package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's color resource ids, read from the app's R.
 */
public final class ColorIds {
    /**
     * Copied from the app's R; renaming the resource breaks compilation here.
     */
    public static final int common_text = R.color.common_text;
}
