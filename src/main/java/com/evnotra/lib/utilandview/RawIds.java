package com.evnotra.lib.utilandview;

import com.hxt.jiep.R;

/**
 * The library's raw resource ids, read from the app's R.
 */
public final class RawIds {
    /**
     * Follows the app's R; renaming the raw file breaks compilation here.
     */
    public static final int address = R.raw.address;
}
