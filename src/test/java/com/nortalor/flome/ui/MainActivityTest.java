/*
 * Tests MainActivity through the Screens helpers. Each test resets shared static state, then opens
 * the activity with Screens.main, which waits for the start thread to start the sync service, and
 * idles the main looper. Tab switching is judged by which fragments in the content container are
 * not hidden. The notification prompt is found as the DialogFragment tagged "MainActivity". The
 * double back is judged by the finishing flag and the latest toast.
 */
package com.nortalor.flome.ui;

import static com.nortalor.flome.ui.Screens.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.ui.calendar.CalendarFragment;
import com.nortalor.flome.ui.home.HomeFragment;
import com.nortalor.flome.ui.more.MoreFragment;
import com.nortalor.flome.utils.AppPreferences;
import com.nortalor.flome.webview.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen: tabs, the notification prompt on first open, the double back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        DbReset.reset();
    }

    /**
     * Idling after Screens.main lets pending fragment transactions and posted work finish before
     * the test checks the screen.
     */
    private static ActivityController<MainActivity> open() throws InterruptedException {
        ActivityController<MainActivity> controller = Screens.main();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The tab fragments on screen (not hidden). */
    private static List<Fragment> shown(MainActivity activity) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in rl_fragment_content count, which leaves out dialogs. Hidden tabs
            // stay attached, so isHidden decides what is shown.
            if (fragment.getId() == R.id.rl_fragment_content && !fragment.isHidden()) shown.add(fragment);
        }
        return shown;
    }

    @Test
    public void tabsShowTheirFragmentsKeepThemAndComeBackAfterARestore() throws Exception {
        ActivityController<MainActivity> controller = open();
        MainActivity activity = controller.get();
        // The home tab is the one shown right after opening.
        Fragment home = shown(activity).get(0);
        assertTrue(home instanceof HomeFragment);

        click(activity, R.id.rbCalendar);
        assertTrue(shown(activity).get(0) instanceof CalendarFragment);
        click(activity, R.id.rbInsight);
        assertTrue(shown(activity).get(0) instanceof WebViewFragment);
        click(activity, R.id.rbMore);
        // After four tab clicks only one fragment is visible: the earlier tabs are hidden, not
        // removed.
        assertEquals(1, shown(activity).size());
        assertTrue(shown(activity).get(0) instanceof MoreFragment);
        click(activity, R.id.rbHome);
        assertEquals(1, shown(activity).size());
        // Going back to home shows the same fragment instance rather than a new one.
        assertSame(home, shown(activity).get(0));

        click(activity, R.id.rbMore);
        // Recreating with More selected checks that the saved state restores that tab.
        controller.recreate();
        // onCreate runs again on recreate and starts its thread again, so the test waits for that
        // thread's sync start before checking.
        Screens.mainThreadDone();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity restored = controller.get();
        assertNotSame(activity, restored);
        assertEquals(1, shown(restored).size());
        assertTrue(shown(restored).get(0) instanceof MoreFragment);
    }

    @Test
    public void firstOpenWithNotificationsOffPromptsOnceAllowOpensTheSettingsCancelCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turning notifications off in the NotificationManager shadow is what triggers the
        // first-open prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        MainActivity activity = open().get();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MainActivity");
        prompt.getDialog().findViewById(R.id.btnAllow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MainActivity"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // not the first open any more
        assertNull(open().get().getSupportFragmentManager().findFragmentByTag("MainActivity"));

        // Setting the first-open flag again brings the prompt back, since notifications are still
        // off.
        AppPreferences.Companion.setFirstOpen(true);
        activity = open().get();
        prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MainActivity");
        prompt.getDialog().findViewById(R.id.ivCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MainActivity"));
        // Cancel closes the prompt without starting any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oneBackShowsTheToastASecondWithinASecondExits() throws Exception {
        MainActivity activity = open().get();
        // the app times the second back on the wall clock: nothing runs between the two
        activity.onBackPressed();
        // The first back does not finish the activity; the second, straight after it, does.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The toast is posted, so the looper must idle before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.lg_main_double_click_exit), Screens.toast());
    }
}
