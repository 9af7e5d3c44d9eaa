package com.evnotra.lib.utilandview;

import android.content.Context;

/**
 * The application context for the library's helpers (toasts, dp conversion); the application
 * sets it when it starts.
 */
public final class ContextProvider {
    /**
     * Null until FloMeApplication.onCreate assigns it; read it only after that.
     */
    public static Context appContext;
}
