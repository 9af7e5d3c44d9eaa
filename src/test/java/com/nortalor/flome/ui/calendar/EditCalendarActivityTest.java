/*
 * Robolectric tests of period marking in EditCalendarActivity, each starting from a reset
 * database. Days are marked or unmarked by taps on the month view or by direct onMonthSelect
 * calls. Save stores on another thread and the test waits for the activity to finish, while Cancel
 * finishes without storing. Results are read back through queryStateExcludeUnMarked,
 * PeriodPredictor's period list and the text colours the month views paint. MainActivity is paused
 * while the edit screen is in front and resumed after.
 */
package com.nortalor.flome.ui.calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.necer.view.BaseCalendarView;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.utils.DateFormatUtil;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.utils.PeriodPredictor;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The month view and edit period days: tapping marks or unmarks days, save stores them, predicts
 * again and repaints.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCalendarActivityTest {
    /**
     * This is a per-test instance, so each test's dates are relative to one day.
     */
    private final LocalDate today = Screens.today();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
    }

    private EditCalendarActivity open() {
        EditCalendarActivity activity = Robolectric.buildActivity(EditCalendarActivity.class).setup().get();
        // Lets the first 100 ms of the main looper's delayed work run, so the month view is ready
        // before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Saves on the io thread and waits until the result is back on the main thread. */
    private static void save(EditCalendarActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSave).performClick();
        // The activity finishes only once the save result is back, so this wait ends after the
        // data is stored.
        Screens.waitFor(activity::isFinishing);
    }

    private static List<State> marked() {
        // Returns only states that are not unmarked; an empty database gives an empty list.
        return DbNormalUtils.Companion.getInstance().queryStateExcludeUnMarked();
    }

    private static long dayStart(LocalDate date) {
        // Uses the same unit as State.getDateline, so the two can be compared directly.
        return DateUtils.INSTANCE.getUtcDayStartSeconds(date.toDate());
    }

    /**
     * Gives the day's number as the month view draws it, which is the key in paintedColours' map.
     */
    private static String day(LocalDate date) {
        return String.valueOf(date.getDayOfMonth());
    }

    private static int colour(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    @Test
    public void aPeriodMarkedFromTheMonthPopupRepaintsTheMonthViewAndPredicts() throws Exception {
        DbNormalUtils db = DbNormalUtils.Companion.getInstance();
        User user = db.queryUser();
        // Goal 3 is the one for which the popup is expected to show the pregnancy-chance line.
        user.setPurpose(3);
        db.modify(user);
        ActivityController<MainActivity> main = CalendarScreen.openCalendarTab();
        MainActivity activity = main.get();
        LocalDate start = today.minusDays(14);
        CalendarScreen.tap(CalendarScreen.monthView(activity, start), start);
        CalendarScreen.layout(activity);
        TextView popup = activity.findViewById(R.id.clCycleInfo).findViewById(R.id.tvDate);
        assertEquals(DateFormatUtil.INSTANCE.formatFullDate(start.toDate()), popup.getText().toString());
        BaseCalendarView before = CalendarScreen.monthView(activity, start);
        // Before editing, the unmarked day is drawn in color_333333; the view is kept so the test
        // can check later that it was replaced.
        assertEquals(colour(R.color.color_333333), (int) CalendarScreen.paintedColours(before).get(day(start)));

        // a lone day marks a period of the period length; save predicts and the month is painted anew
        activity.findViewById(R.id.btnEditPeriod).performClick();
        // Main is paused and stopped as if the edit screen covered it, and it is restarted and
        // resumed after the save, as on returning from it.
        main.pause().stop();
        EditCalendarActivity edit = Robolectric.buildActivity(EditCalendarActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        CalendarScreen.layout(edit);
        CalendarScreen.tap(CalendarScreen.monthView(edit, start), start);
        save(edit);
        main.restart().resume();
        CalendarScreen.layout(activity);

        // The one tapped day became five marked days, start through start+4, and one period for
        // the predictor.
        assertEquals(5, marked().size());
        assertEquals(1, PeriodPredictor.INSTANCE.getPeriodInfos().size());
        // The old month view is detached, so the month list built its views again after the save.
        assertFalse(before.isAttachedToWindow());
        Map<String, Integer> painted = CalendarScreen.paintedColours(CalendarScreen.monthView(activity, start));
        assertEquals(colour(R.color.color_white), (int) painted.get(day(start)));
        // This day is 28 days after the marked start; its colour shows that the saved period fed a
        // new prediction.
        LocalDate next = start.plusDays(28);
        painted = CalendarScreen.paintedColours(CalendarScreen.monthView(activity, next));
        assertEquals(colour(R.color.color_FF6161), (int) painted.get(day(next)));
        // the popup of the chosen day: its cycle day and, for this goal, the chance
        assertTrue(popup.getText().toString().endsWith("Cycle: Day 1"));
        assertTrue(((TextView) activity.findViewById(R.id.tvPregnancyRate)).getText().toString()
                .startsWith("Chance of pregnancy"));

        // tapping a marked day unmarks it
        EditCalendarActivity again = open();
        // start+4 is the last of the five marked days; selecting it again unmarks it, which leaves
        // four.
        again.onMonthSelect(start.plusDays(4));
        save(again);
        assertEquals(4, marked().size());
    }

    @Test
    public void unmarkingTodayClearsTodayAndLaterOnly() throws Exception {
        EditCalendarActivity activity = open();
        // Marks a period from today, then one 60 days back, then selects today again to unmark it;
        // only the earlier period, today-60 through today-56, must remain.
        activity.onMonthSelect(today);
        activity.onMonthSelect(today.minusDays(60));
        activity.onMonthSelect(today);
        save(activity);

        List<State> marked = marked();
        assertEquals(5, marked.size());
        for (State state : marked) {
            // Every remaining dateline is at or before today-56, the last day of the earlier
            // period.
            assertTrue(state.getDateline() <= dayStart(today.minusDays(56)));
        }
    }

    @Test
    public void cancelDropsTheChanges() {
        EditCalendarActivity activity = open();
        activity.onMonthSelect(today.minusDays(3));
        // Cancel finishes the activity without saving, so the mark made on today-3 never reaches
        // the database.
        activity.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(marked().isEmpty());
    }
}
