/*
 * Each constant copies the R.id value of the same name, so a renamed id in the layouts is picked
 * up when the app is rebuilt. An id that is renamed or removed stops this class from compiling.
 */
package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's view ids, read from the app's R.
 */
public final class IdIds {
    /**
     * The names stay the same as in R, so code moves between R.id.x and IdIds.x without renaming.
     */
    public static final int tv_title = R.id.tv_title;
    public static final int il_1 = R.id.il_1;
    public static final int tv_back = R.id.tv_back;
    public static final int tv_country = R.id.tv_country;
    public static final int tv_code = R.id.tv_code;
    public static final int cityPicker = R.id.cityPicker;
    public static final int provincePicker = R.id.provincePicker;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_config = R.id.tv_config;
    public static final int pb_sync = R.id.pb_sync;
    public static final int img_progress = R.id.img_progress;
}
