package com.nortalor.flome.db;

import com.nortalor.flome.db.utils.DbNormalUtils;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Drops the static state that the previous test's app left: the DbNormalUtils singleton (its
 * database), EventBus's default instance (the fragments subscribed to it) and RxJava's scheduler
 * threads (MainActivity's five-minute sync timer).
 */
public final class DbReset {
    public static void reset() throws Exception {
        java.lang.reflect.Field f = DbNormalUtils.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        DbNormalUtils db = (DbNormalUtils) f.get(null);
        if (db != null) db.getDaoSession().getDatabase().close();
        f.set(null, null);
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Schedulers.shutdown();
        Schedulers.start();
    }
}
