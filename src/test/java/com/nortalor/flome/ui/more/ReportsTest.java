/*
 * Robolectric tests of the reports list and the period, mood and symptom report screens, with the
 * database reset before each test and screens closed after it. markPeriods writes three periods,
 * three days carrying moods and symptoms, and a fixed 28/5/14 profile for the predictor. Two tests
 * check the numbers each report derives from these records: averages and cycle lengths, and mood
 * counts per chosen cycle. The third test checks that, with no periods, each report opens the
 * empty screen, and that this screen closes once periods exist.
 */
package com.nortalor.flome.ui.more;

import static com.nortalor.flome.ui.more.MoreTabTest.click;
import static com.nortalor.flome.ui.more.MoreTabTest.idle;
import static com.nortalor.flome.ui.more.MoreTabTest.record;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.calendar.EditCalendarActivity;
import com.nortalor.flome.utils.PeriodPredictor;


import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reports: the period report's averages and cycles, the mood and symptom counts per cycle, the empty screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private final LocalDate today = Screens.today();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Periods of 5, 3 and 5 days starting 70, 40 and 10 days ago, and moods in the last two cycles. */
    private void markPeriods() {
        for (int start : new int[]{70, 40, 10}) {
            // Each period runs forward from its start: the one starting 40 days ago gets 3 days,
            // and the others get 5.
            for (int i = 0; i < (start == 40 ? 3 : 5); i++) record(today.minusDays(start - i), State.STATUS_BLOOD_MARK, 0, "");
        }
        record(today.minusDays(30), State.STATUS_BLOOD_UNMARKED, 1 | 2, "2,3");   // happy, sad
        record(today.minusDays(29), State.STATUS_BLOOD_UNMARKED, 1, "3");         // happy
        record(today.minusDays(2), State.STATUS_BLOOD_UNMARKED, 4, "1");          // calm
        // The profile is passed in directly, not read from the user, so the current cycle is
        // predicted at 28 days.
        PeriodPredictor.INSTANCE.updateProfile(28, 5, 14);
    }

    private static View row(Activity activity, int position) {
        return MoreTabTest.row(activity, R.id.rvInfo, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private MoreReportsActivity openReports() {
        // setup runs create, start and resume; idling then lets the list fill in before rows are
        // read.
        MoreReportsActivity reports = Robolectric.buildActivity(MoreReportsActivity.class).setup().get();
        idle();
        return reports;
    }

    @Test
    public void periodReportShowsAveragesAndOneRowPerCycleNewestMarked() throws Exception {
        markPeriods();
        MoreReportsActivity reports = openReports();
        click(row(reports, 0));
        PeriodReportActivity report = Screens.next(PeriodReportActivity.class);

        String days = " " + report.getString(R.string.lg_days);
        assertEquals("30" + days, text(row(report, 0), R.id.tvDataCycle));   // (30 + 30 + 28) / 3, up
        assertEquals("5" + days, text(row(report, 0), R.id.tvDataPeriod));   // (5 + 3 + 5) / 3, up
        // Newest first: the current cycle takes 28 days from the profile, then 30 and 30 days
        // measured between the starts 10, 40 and 70 days ago.
        String[] cycles = {"28", "30", "30"};
        String[] periods = {"5", "3", "5"};
        for (int i = 0; i < 3; i++) {
            View cycle = row(report, i + 1);
            assertEquals(cycles[i] + days, text(cycle, R.id.tvCycleDays));
            assertEquals(periods[i] + days, text(cycle, R.id.tvPeriodDays));
            // Only the newest cycle row shows its title.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, cycle.findViewById(R.id.tvCycleTitle).getVisibility());
        }
        // The newest row's date begins with the month and day of the last period start.
        assertTrue(text(row(report, 1), R.id.tvCycleDate).startsWith(
                com.nortalor.flome.utils.DateFormatUtil.INSTANCE.formatMonthDay(today.minusDays(10).toDate())));
    }

    @Test
    public void moodAndSymptomReportsCountTheDaysOfThePickedCycle() throws Exception {
        markPeriods();
        MoreReportsActivity reports = openReports();
        click(row(reports, 1));
        MoodReportActivity moods = Screens.next(MoodReportActivity.class);
        // the current cycle first: calm on one day of 28
        assertEquals(moods.getString(R.string.lg_calm), text(row(moods, 0), R.id.tvMood));
        assertEquals("1", text(row(moods, 0), R.id.tvCurrentCount));
        // tvSum shows the length of the picked cycle, 28 days for the current one.
        assertEquals("28", text(row(moods, 0), R.id.tvSum));

        click(moods.findViewById(R.id.tvTitle));
        // Index 1 picks the cycle that started 40 days ago; days 30 and 29 give happy twice and
        // sad once (mood 1 | 2 sets both flags), and its length is 30.
        MoreTabTest.pick(moods, MoodReportActivity.class.getSimpleName(), 1);
        assertEquals(moods.getString(R.string.lg_happy), text(row(moods, 0), R.id.tvMood));
        assertEquals("2", text(row(moods, 0), R.id.tvCurrentCount));
        assertEquals(moods.getString(R.string.lg_sad), text(row(moods, 1), R.id.tvMood));
        assertEquals("1", text(row(moods, 1), R.id.tvCurrentCount));
        assertEquals("30", text(row(moods, 1), R.id.tvSum));

        // the oldest cycle has no records
        click(moods.findViewById(R.id.tvTitle));
        // Index 2 is the cycle from 70 days ago, where no day carries a mood, so the empty view
        // shows.
        MoreTabTest.pick(moods, MoodReportActivity.class.getSimpleName(), 2);
        assertEquals(View.VISIBLE, moods.findViewById(R.id.tvEmpty).getVisibility());

        click(row(reports, 2));
        // The symptom report opens the same MoodReportActivity class, reached from row 2.
        MoodReportActivity symptoms = Screens.next(MoodReportActivity.class);
        assertEquals(symptoms.getString(R.string.lg_everything_is_fine), text(row(symptoms, 0), R.id.tvMood));
    }

    @Test
    public void withoutPeriodsEachReportOpensTheEmptyScreenUntilOneIsMarked() {
        // a caller with no context yet opens nothing
        MoreReportsActivity.Companion.start(null);
        // With no periods marked, each of the three report rows leads to PeriodEmptyActivity.
        MoreReportsActivity reports = openReports();
        for (int i = 0; i < 3; i++) {
            click(row(reports, i));
            assertEquals(PeriodEmptyActivity.class.getName(),
                    shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
        }
        ActivityController<PeriodEmptyActivity> controller = Robolectric.buildActivity(PeriodEmptyActivity.class).setup();
        PeriodEmptyActivity empty = controller.get();
        // The button on the empty screen opens the calendar editor so the user can log a period.
        click(empty.findViewById(R.id.btnLogPeriod));
        assertEquals(EditCalendarActivity.class.getName(),
                shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // Periods are written while the empty screen is paused; when it resumes it finds them and
        // finishes.
        controller.pause();
        markPeriods();
        controller.resume();
        assertTrue(empty.isFinishing());
    }
}
