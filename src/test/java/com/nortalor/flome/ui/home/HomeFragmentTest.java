/*
 * Robolectric tests of the Home tab of MainActivity, each starting with a reset database and an
 * empty PeriodPredictor. markPeriod sets the user's goal and stores five period days ending six
 * days ago. It then clears the predictor's datelines, so the next open predicts from those days.
 * Tests open MainActivity, read the texts and visibility of Home's panels, move the week strip
 * with swipe, and check through the shadow's started-intent queue which activity each button
 * starts. One test pauses frame callbacks to follow a repeating alpha fade across pause and
 * resume.
 */
package com.nortalor.flome.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.base.ISyncData;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.calendar.AddRecordsActivity;
import com.nortalor.flome.ui.calendar.EditCalendarActivity;
import com.nortalor.flome.event.CycleSettingsChangedEvent;
import com.nortalor.flome.event.NotificationEvent;
import com.nortalor.flome.ui.more.MoreReportsActivity;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.utils.PeriodPredictor;
import com.nortalor.flome.wiget.calendar.HomeWeekCalendar;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The Home tab: the week strip, the selected day's status per goal, the day's records and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * This is a per-test instance, and the expected texts below are all relative to it.
     */
    private final LocalDate today = Screens.today();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        // Gives the predictor an empty state list, so no prediction is left over from an earlier
        // test.
        PeriodPredictor.INSTANCE.syncStates(new ArrayList<State>());
    }

    /** Marks a five-day period that began ten days ago, for a user with the given goal, and starts with no prediction. */
    private static void markPeriod(int purpose) throws Exception {
        DbNormalUtils db = DbNormalUtils.Companion.getInstance();
        User user = db.queryUser();
        user.setPurpose(purpose);
        db.modify(user);
        List<ISyncData> states = new ArrayList<>();
        // i runs from 10 down to 6, so the period is today-10 through today-6, five days.
        for (int i = 10; i > 5; i--) {
            states.add(state(Screens.today().minusDays(i)));
        }
        db.modify(states);
        // datelines is a static field of PeriodPredictor, since it is set with a null target;
        // nulling it makes the predictor build its datelines again from the stored days.
        Field datelines = PeriodPredictor.class.getDeclaredField("datelines");
        datelines.setAccessible(true);
        datelines.set(null, null);
    }

    private static State state(LocalDate day) {
        // The UTC day start in seconds is both primary key and dateline, so there is one state per
        // day and writing the same day again targets the same key.
        int dayStart = DateUtils.INSTANCE.getUtcDayStartSeconds(day.toDate());
        State state = new State();
        state.setPk((long) dayStart);
        state.setDateline(dayStart);
        // Status 1 is what markPeriod stores for period days; the records test sets 0 for a day
        // that only carries records.
        state.setStatus(1);
        return state;
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A swipe on the week strip: the same weekday in the week before (-1) or after (1). */
    private static void swipe(Activity activity, int weeks) {
        HomeWeekCalendar strip = activity.findViewById(R.id.weekCalendar);
        // The week pager moves by whole weeks and keeps the weekday, so -1 from today selects
        // today-7.
        strip.setCurrentItem(strip.getCurrentItem() + weeks);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStatusAndChanceOfTodayAndOfADayPickedOnTheStripPerGoal() throws Exception {
        markPeriod(1);
        MainActivity track;
        // main's own prediction is held back: Home's first read makes it from the marked days
        synchronized (PeriodPredictor.INSTANCE) {
            track = open();
            assertTrue(shown(track, R.id.llyTrackCycleData));
        }
        assertEquals(today.toString("MMM", Locale.ENGLISH), text(track, R.id.tvMonth));
        // With the period starting at today-10, ovulation 4 days on is today+4, which is 14 days
        // after the first period day.
        assertEquals("Ovulation in|4 days|Fertile window",
                text(track, R.id.tvPredictTitle) + "|" + text(track, R.id.tvPredictData) + "|" + text(track, R.id.tvCyclePeriod));
        swipe(track, -1);
        // today-7 is the fourth day of the period that runs from today-10 through today-6, hence
        // Day 4.
        assertEquals("Period: |Day 4|Period",
                text(track, R.id.tvPredictTitle) + "|" + text(track, R.id.tvPredictData) + "|" + text(track, R.id.tvCyclePeriod));
        // Goal 1 shows only the track panel, not the conceive panel.
        assertFalse(shown(track, R.id.llyTryConceiveData));

        // Writes the same five days again with a new goal and clears the datelines; a new
        // MainActivity is then opened for that goal.
        markPeriod(2);
        MainActivity activity = open();
        assertTrue(shown(activity, R.id.llyAvoidPregData));
        assertEquals("Fertile window|Medium", text(activity, R.id.tvAvoidPeriod) + "|" + text(activity, R.id.tvAvoidProbability));
        swipe(activity, -1);
        // On a period day the avoid panel shows Period with Low, against Fertile window with
        // Medium for today.
        assertEquals("Period|Low", text(activity, R.id.tvAvoidPeriod) + "|" + text(activity, R.id.tvAvoidProbability));

        markPeriod(3);
        activity = open();
        assertTrue(shown(activity, R.id.llyTryConceiveData));
        assertEquals("Ovulation in|4 days|15|Medium", text(activity, R.id.tvPredictTitle) + "|"
                + text(activity, R.id.tvPredictData) + "|" + text(activity, R.id.tvPercent) + "|" + text(activity, R.id.tvProbability));
        swipe(activity, 1);
        // today+7 plus 11 days is today+18, which is 28 days after the period began at today-10.
        assertEquals("New period in|11 days|10|Low", text(activity, R.id.tvPredictTitle) + "|"
                + text(activity, R.id.tvPredictData) + "|" + text(activity, R.id.tvPercent) + "|" + text(activity, R.id.tvProbability));
    }

    @Test
    public void theFadeGoesOnWhenHomeComesBackToASettingChangedMeanwhile() throws Exception {
        markPeriod(2);
        // frames only as the clock is moved, so the endless fade doesn't run out at once
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View fading = main.get().findViewById(R.id.tvAvoidPeriod);
        // Six seconds is more than the fade's four-second wait, so the fade is running before the
        // pause.
        play(12);   // the fade waits 4 s, then runs
        main.pause();
        // The event is posted while main is paused, so it is already in place when Home resumes.
        EventBus.getDefault().post(new CycleSettingsChangedEvent());
        main.resume();
        float before = fading.getAlpha();
        play(2);
        // A change in alpha over the next second shows that the fade still runs after resume.
        assertNotEquals(before, fading.getAlpha(), 0.001f);
    }

    /** Moves the clock half a second at a time, a frame each. */
    private static void play(int halfSeconds) {
        // Each pass moves the main looper's clock 500 ms and runs whatever falls due.
        for (int i = 0; i < halfSeconds; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aUserWithNoMarkedDaySeesTheUnknownPanel() throws Exception {
        MainActivity activity = open();
        // With no marked day, a week ahead shows the unknown panel instead of the track panel.
        swipe(activity, 1);
        assertTrue(shown(activity, R.id.llyUnknownData));
        assertFalse(shown(activity, R.id.llyTrackCycleData));
        assertEquals(activity.getString(R.string.lg_period_unknown_title), text(activity, R.id.tvPredictTitle));
    }

    @Test
    public void showsTheDaysRecordsAndItsButtonsOpenReportsRecordsEditAndToday() throws Exception {
        markPeriod(1);
        MainActivity activity = open();
        // No record exists for today yet, so the mood hint is shown.
        assertTrue(shown(activity, R.id.tvMoodHint));

        // the records saved for today (AddRecordsActivity posts NotificationEvent 0)
        State records = state(today);
        records.setStatus(0);
        records.setMood(3);
        DbNormalUtils.Companion.getInstance().modify(records);
        // NotificationEvent 0 makes Home reload the day's records, as it would after
        // AddRecordsActivity saves.
        EventBus.getDefault().post(new NotificationEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, R.id.tvMoodHint));
        // The mood list is expected to hold two items once the record with mood 3 is read.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvMood)).getAdapter().getItemCount());

        Screens.click(activity, R.id.btnAddMood);
        // getNextStartedActivity takes each intent off the queue, so each later check sees the
        // next start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecordsActivity.class.getName(), next.getComponent().getClassName());
        // The records screen gets the selected day, today, under key_select_date.
        assertEquals(today, next.getSerializableExtra("key_select_date"));
        Screens.click(activity, R.id.ivReport);
        assertEquals(MoreReportsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.click(activity, R.id.btnLogPeriod);
        assertEquals(EditCalendarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a later week: no records to add there; today brings the strip back
        swipe(activity, 1);
        // In a later week the add-records button is hidden and the Today button appears.
        assertFalse(shown(activity, R.id.btnAddMood));
        assertTrue(shown(activity, R.id.tvToday));
        Screens.click(activity, R.id.tvToday);
        assertFalse(shown(activity, R.id.tvToday));
        assertTrue(shown(activity, R.id.btnAddMood));
        // Today returns the strip to today, so the texts are today's again.
        assertEquals("Ovulation in|4 days", text(activity, R.id.tvPredictTitle) + "|" + text(activity, R.id.tvPredictData));
    }
}
