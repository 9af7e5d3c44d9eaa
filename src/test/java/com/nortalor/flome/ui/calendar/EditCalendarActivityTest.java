package com.nortalor.flome.ui.calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.utils.PeriodPredictor;

import java.time.Duration;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Edit period days: tapping marks or unmarks days, save stores them and predicts again. */
@RunWith(RobolectricTestRunner.class)
public class EditCalendarActivityTest {
    private final LocalDate today = LocalDate.now();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        PeriodPredictor.INSTANCE.syncStates(new java.util.ArrayList<State>());
    }

    private EditCalendarActivity open() {
        EditCalendarActivity activity = Robolectric.buildActivity(EditCalendarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Saves on the io thread and waits until the result is back on the main thread. */
    private static void save(EditCalendarActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btnSave).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    private static List<State> marked() {
        return DbNormalUtils.Companion.getInstance().queryStateExcludeUnMarked();
    }

    private static long dayStart(LocalDate date) {
        return DateUtils.INSTANCE.getUtcDayStartSeconds(date.toDate());
    }

    @Test
    public void aLoneDayMarksAPeriodANearDayItselfAndSavePredicts() throws Exception {
        EditCalendarActivity activity = open();
        activity.onMonthSelect(today.minusDays(20));
        activity.onMonthSelect(today.minusDays(13));
        activity.onMonthSelect(today.plusDays(1));
        save(activity);

        assertEquals(6, marked().size());
        assertEquals(11, PeriodPredictor.INSTANCE.getCachedStatus(dayStart(today.minusDays(16))));
        assertEquals(11, PeriodPredictor.INSTANCE.getCachedStatus(dayStart(today.minusDays(13))));
        assertEquals(1, PeriodPredictor.INSTANCE.getPeriodInfos().size());

        // tapping a marked day unmarks it
        EditCalendarActivity again = open();
        again.onMonthSelect(today.minusDays(13));
        save(again);
        assertEquals(5, marked().size());
    }

    @Test
    public void unmarkingTodayClearsTodayAndLaterOnly() throws Exception {
        EditCalendarActivity activity = open();
        activity.onMonthSelect(today);
        activity.onMonthSelect(today.minusDays(60));
        activity.onMonthSelect(today);
        save(activity);

        List<State> marked = marked();
        assertEquals(5, marked.size());
        for (State state : marked) {
            assertTrue(state.getDateline() <= dayStart(today.minusDays(56)));
        }
    }

    @Test
    public void cancelDropsTheChanges() {
        EditCalendarActivity activity = open();
        activity.onMonthSelect(today.minusDays(3));
        activity.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(marked().isEmpty());
    }
}
