package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's styleable ids, read from the app's R.
 */
public final class StyleableIds {
    /**
     * The index constant below points into this array, so both must come from the same R.
     */
    public static final int[] SyncProgressBar = R.styleable.SyncProgressBar;
    public static final int SyncProgressBar_anim_drawable = R.styleable.SyncProgressBar_anim_drawable;
}
