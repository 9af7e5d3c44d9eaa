package com.nortalor.flome.db;

import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.utils.PeriodPredictor;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Before each test: drops the static state that the previous test's app left, its database, the
 * fragments subscribed to EventBus, RxJava's scheduler threads (MainActivity's five-minute sync
 * timer) and PeriodPredictor's prediction and lengths (the new user's are the defaults).
 */
public final class DbReset {
    public static void reset() throws Exception {
        closeDb();
        // EventBus.getDefault caches its instance in this static field; clearing it drops the
        // subscriptions of the previous app's fragments.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Shutting down and restarting gives fresh scheduler threads, which ends the old app's
        // timers.
        Schedulers.shutdown();
        Schedulers.start();
        PeriodPredictor.INSTANCE.updateProfile(28, 5, 14);
    }

    /** Closes and drops the DbNormalUtils singleton, whose database belongs to the app before. */
    public static void closeDb() throws Exception {
        java.lang.reflect.Field f = DbNormalUtils.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        DbNormalUtils db = (DbNormalUtils) f.get(null);
        // The database is closed before the field is cleared; the field is null when no earlier
        // test made the singleton.
        if (db != null) db.getDaoSession().getDatabase().close();
        f.set(null, null);
    }
}
