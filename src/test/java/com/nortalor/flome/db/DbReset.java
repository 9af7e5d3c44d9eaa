package com.nortalor.flome.db;

import com.nortalor.flome.db.utils.DbNormalUtils;

/** Drops the DbNormalUtils singleton, whose database Robolectric closes after each test. */
public final class DbReset {
    public static void reset() throws Exception {
        java.lang.reflect.Field f = DbNormalUtils.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
