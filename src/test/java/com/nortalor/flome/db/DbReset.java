package com.nortalor.flome.db;

import com.nortalor.flome.db.utils.DbNormalUtils;

/** Drops the DbNormalUtils singleton, whose database belongs to the previous test. */
public final class DbReset {
    public static void reset() throws Exception {
        java.lang.reflect.Field f = DbNormalUtils.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        DbNormalUtils db = (DbNormalUtils) f.get(null);
        if (db != null) db.getDaoSession().getDatabase().close();
        f.set(null, null);
    }
}
