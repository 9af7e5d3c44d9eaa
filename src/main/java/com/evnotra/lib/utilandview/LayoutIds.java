package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's layout resource ids, read from the app's R.
 */
public final class LayoutIds {
    /**
     * Each layout must exist in the app's resources under the same name, or this class will not
     * compile.
     */
    public static final int l_area_code_selector = R.layout.l_area_code_selector;
    public static final int l_index_letter = R.layout.l_index_letter;
    public static final int l_area_code_item = R.layout.l_area_code_item;
    public static final int d_citypicker = R.layout.d_citypicker;
    public static final int v_sync_progress_bar = R.layout.v_sync_progress_bar;
}
