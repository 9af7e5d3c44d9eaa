/*
 * Converts dp to pixels by the app context's display density, rounded: 10.3dp at density 1.5 gives
 * (int)15.95 = 15.
 */
package com.evnotra.lib.utilandview.util;

import com.evnotra.lib.utilandview.ContextProvider;

@SuppressWarnings("unused")
public final class DensityUtils {

    public static int dpToPx(final float dpValue) {
        final float scale = ContextProvider.appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
