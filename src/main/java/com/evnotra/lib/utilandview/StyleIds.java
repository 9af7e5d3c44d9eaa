package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's style resource ids, read from the app's R.
 */
public final class StyleIds {
    /**
     * Both styles must exist in the app's resources under these names.
     */
    public static final int Dialog_NoTitle_Round = R.style.Dialog_NoTitle_Round;
    public static final int WindowStyle_Anim = R.style.WindowStyle_Anim;
}
