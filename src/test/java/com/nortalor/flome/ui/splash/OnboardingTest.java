/*
 * Robolectric tests that walk the onboarding screens in order with the database reset before each
 * test, checking what is saved at the end. The first test answers every step: goal, period length,
 * cycle length, today as the last period start, and birth year. It then checks the saved user, the
 * period days marked from that start, and the visitor flag. The second test starts at the
 * last-period step with a user passed in the intent, chooses "not sure", goes back once, and
 * checks that no start and no marked days are saved.
 */
package com.nortalor.flome.ui.splash;

import static com.nortalor.flome.ui.Screens.app;
import static com.nortalor.flome.ui.Screens.click;
import static com.nortalor.flome.ui.Screens.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.jiep.R;
import com.necer.view.BaseCalendarView;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.calendar.CalendarScreen;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.utils.AppPreferences;
import com.nortalor.flome.utils.DateUtils;
import com.nortalor.flome.view.common.CommonSingleNumberPicker;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Onboarding: guide, goal, period length, cycle length, last period start, birthday, predicting, main. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static void pick(android.app.Activity activity, int picker, String value) {
        ((CommonSingleNumberPicker) activity.findViewById(picker)).setCurrentItem(value);
    }

    /** Taps a day of the month list as a finger would, on the laid-out month of that day. */
    private static void tapDay(SplashPeriodStartActivity activity, LocalDate day) {
        // The activity is laid out first so the month list has view holders to find.
        CalendarScreen.layout(activity);
        RecyclerView months = activity.findViewById(R.id.rvMonth);
        ViewGroup calendar = months.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.mcMonth);
        // The first child of the month view is the calendar view that receives the tap.
        CalendarScreen.tap((BaseCalendarView) calendar.getChildAt(0), day);
    }

    @Test
    public void aNewUsersAnswersAndPeriodDaysAreSavedAndMainOpens() throws Exception {
        LocalDate today = Screens.today();
        SplashGuideActivity guide = Screens.open(SplashGuideActivity.class, new Intent(app(), SplashGuideActivity.class));
        click(guide, R.id.btnNew);
        click(next(SplashPurposeActivity.class), R.id.llyAvoidPreg);
        SplashPeriodActivity period = next(SplashPeriodActivity.class);
        pick(period, R.id.npPeriod, "6");
        click(period, R.id.btnContinue);
        SplashCycleActivity cycle = next(SplashCycleActivity.class);
        pick(cycle, R.id.npCycle, "30");
        click(cycle, R.id.btnContinue);

        SplashPeriodStartActivity start = next(SplashPeriodStartActivity.class);
        // Pressing Continue with no day chosen shows the tip toast and starts no activity.
        click(start, R.id.btnContinue);
        assertEquals(start.getString(R.string.lg_last_period_tip), Screens.toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        tapDay(start, today);
        click(start, R.id.btnContinue);

        SplashBirthdayActivity birthday = next(SplashBirthdayActivity.class);
        pick(birthday, R.id.npBirthday, "1990");
        click(birthday, R.id.btnContinue);
        next(SplashPredictingActivity.class);
        Screens.started(MainActivity.class);

        User user = DbNormalUtils.Companion.getInstance().queryUser();
        assertEquals(User.PURPOSE_AVOID_PREGNANCY, user.getPurpose());
        assertEquals(6, user.getBlood_days());
        assertEquals(30, user.getCycle_days());
        assertEquals(1990, user.getBirthday());
        // The last period start is today's start in seconds, here taken from toDate in the default
        // zone.
        assertEquals(today.toDate().getTime() / 1000, user.getLast_period_start());
        List<State> marked = DbNormalUtils.Companion.getInstance().queryStateExcludeUnMarked();
        // Six marked days follow from the period length of 6 picked earlier; the first one sits at
        // today's UTC day start.
        assertEquals(6, marked.size());
        assertEquals(DateUtils.INSTANCE.getUtcDayStartSeconds(today.toDate()), marked.get(0).getDateline());
        // Onboarding finishes with the visitor flag set.
        assertTrue(AppPreferences.Companion.isVisitor());
    }

    @Test
    public void notSureHidesTheCalendarAndMarksNoDaysAndBackReturns() throws Exception {
        // A user with a 5-day period is passed in the key_user extra, standing in for the answers
        // from the earlier steps.
        User user = new User();
        user.setBlood_days(5);
        SplashPeriodStartActivity start = Screens.open(SplashPeriodStartActivity.class,
                new Intent(app(), SplashPeriodStartActivity.class).putExtra("key_user", user));
        // Not sure hides the month list and shows the unknown hint instead.
        click(start, R.id.cbNotSure);
        assertEquals(View.GONE, start.findViewById(R.id.rvMonth).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tvUnknownHint).getVisibility());
        click(start, R.id.btnContinue);

        SplashBirthdayActivity birthday = next(SplashBirthdayActivity.class);
        // Back on the birthday screen finishes it, and Continue on the start screen opens a new
        // one.
        click(birthday, R.id.ivBack);
        assertTrue(birthday.isFinishing());
        click(start, R.id.btnContinue);
        click(next(SplashBirthdayActivity.class), R.id.btnContinue);
        next(SplashPredictingActivity.class);
        Screens.started(MainActivity.class);
        // A last period start of 0 and an empty list of marked days are expected after not sure.
        assertEquals(0, DbNormalUtils.Companion.getInstance().queryUser().getLast_period_start());
        assertTrue(DbNormalUtils.Companion.getInstance().queryStateExcludeUnMarked().isEmpty());
    }
}
