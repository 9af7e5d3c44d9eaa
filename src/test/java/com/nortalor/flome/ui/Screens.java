package com.nortalor.flome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.lib.bznettools.RetrofitFactory;
import com.nortalor.flome.service.SyncService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.LocalDate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Follows the app as a user does: each activity that the app starts is built from the intent it
 * started, real views are clicked, and the main looper is idled while work on other threads ends.
 */
public final class Screens {
    /**
     * The list is static and holds controllers across a test until closeAll destroys and clears
     * them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Today, for a test that compares its dates with the app's: within two minutes of midnight it
     * first waits for the new day, so that the test and the app agree on which day is today.
     */
    public static LocalDate today() {
        // This is the milliseconds left until local midnight. At 23:59:00, left is 60 000, below
        // 120 000, so the wait is 61 s.
        long left = LocalDate.now().plusDays(1).toDateTimeAtStartOfDay().getMillis() - System.currentTimeMillis();
        if (left < 120_000) {
            try {
                // The extra second puts the clock past midnight, so the LocalDate.now() below is
                // already the new day.
                Thread.sleep(left + 1000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return LocalDate.now();
    }

    /** Idles the main looper until done holds (30 s at most: other builds may load the machine). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms is about 30 s, plus the time the idles take.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The check comes after the idle, so work that other threads posted back has run
            // first.
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The intent of the activity that the app starts next (waiting for it), checked to open type. */
    public static Intent started(Class<? extends Activity> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Each call removes the intent it returns from the recorded queue, so the next call sees
        // the next one.
        waitFor(() -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // A wrong activity fails here, before it is built as the wrong type.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The activity that the app starts next, built from the app's intent. */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        return open(type, started(type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * MainActivity as the app opens it, once the thread that it starts on each create has
     * predicted, filled the day-status cache and started the sync (so it does not run on into the
     * next test).
     */
    public static ActivityController<MainActivity> main() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mainThreadDone();
        return main;
    }

    /** Waits for the end of MainActivity's start thread: the sync that it starts (taken here). */
    public static void mainThreadDone() throws InterruptedException {
        // The service intent is taken from the queue here, so a later runStartedSync sees only one
        // started after it.
        waitFor(() -> shadowOf(app()).getNextStartedService() != null);
    }

    /** Clicks a view, then idles the looper, which lets ButterKnife take the next click. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types a code into the boxes of a code view, a digit each. */
    public static void typeCode(ViewGroup boxes, String code) {
        // Box i gets character i, so the code must not be longer than the number of boxes.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs the sync service that the app started. */
    public static void runStartedSync() {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertNotNull(intent);
        assertEquals(SyncService.class.getName(), intent.getComponent().getClassName());
        // startCommand runs onStartCommand here on the test thread, with flags 0 and start id 1.
        Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
    }

    /** The network client is shared by the process; a new test's app needs a new one. */
    public static void newNetworkClient() throws Exception {
        java.lang.reflect.Field client = RetrofitFactory.class.getDeclaredField("sharedClient");
        client.setAccessible(true);
        // Clearing the static field drops the client built for the previous app.
        client.set(null, null);
    }

    /** Destroys the activities opened (their EventBus subscriptions and timers). */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // This runs each activity to the end of its lifecycle. One that the app already
                // finished and destroyed throws, and that is ignored.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        opened.clear();
    }
}
