/*
 * Checks PeriodPredictor against bleeding days marked relative to today. Each test resets the
 * database, saves the marked days through DbNormalUtils and sets the profile to 28, 5 and 14. It
 * then reads the grouped periods, the predictions, the calendar status codes, the chance values
 * and the home status with its day count.
 */
package com.nortalor.flome.utils;

import static org.junit.Assert.*;

import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.entity.PeriodInfo;
import com.nortalor.flome.ui.Screens;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodPredictorTest {
    /**
     * Seconds in a day. day() adds whole multiples of it to today's UTC day start, so day(-2) is
     * today minus 172800.
     */
    private static final long DAY = 86400;
    private final PeriodPredictor p = PeriodPredictor.INSTANCE;
    private int today;

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        // Every offset in the tests is counted from today, the UTC day start of the app's current
        // day in seconds.
        today = DateUtils.INSTANCE.getUtcDayStartSeconds(Screens.today().toDate());
    }

    private long day(int offset) {
        return today + offset * DAY;
    }

    /** Saves the days (offsets from today) as marked through DbNormalUtils, then predicts. */
    private void mark(int... offsets) {
        ArrayList<State> states = new ArrayList<>();
        for (int o : offsets) {
            State s = new State();
            s.setDateline((int) day(o));
            // The pk is the same day-start value as the dateline, so each marked day gets its own
            // key.
            s.setPk(day(o));
            s.setStatus(State.STATUS_BLOOD_MARK);
            states.add(s);
        }
        DbNormalUtils.Companion.getInstance().modify(new ArrayList<>(states));
        // The profile is set after the days are saved. Every test passes 28 and 5, so the worked
        // numbers below use a 28-day cycle and a 5-day period.
        p.updateProfile(28, 5, 14);
    }

    private int home(int offset) {
        // Today is passed as the reference day. getStatusInRange(...).getDay() on the same call
        // gives the day count shown with the status.
        return p.getStatusInRange(day(offset), today).getStatus();
    }

    @Test
    public void groupsMarkedDaysIntoPeriodsAndCycles() {
        // The days form three runs: -60..-56, -31..-28 with -29 left unmarked, and -2..0.
        mark(-60, -59, -58, -57, -56, -31, -30, -28, -2, -1, 0);
        List<PeriodInfo> infos = p.getPeriodInfos();
        assertEquals(3, infos.size());
        assertEquals(day(-60), infos.get(0).getCycle().getStart());
        // The first cycle ends the day before the second period starts at -31. It spans -60..-32,
        // which is 29 days.
        assertEquals(day(-32), infos.get(0).getCycle().getEnd());
        assertEquals(29, infos.get(0).getCycle().getDuration());
        assertEquals(5, infos.get(0).getBlood().getDays());
        assertEquals(day(-28), infos.get(1).getBlood().getEnd());
        // The period runs from -31 to -28 but only three of its days are marked, so days counts
        // marked days, and the gap at -29 does not split the period.
        assertEquals(3, infos.get(1).getBlood().getDays());
        // The open cycle starts at -2 and runs the 28-day profile length: -2 + 28 - 1 = 25.
        assertEquals(day(25), infos.get(2).getCycle().getEnd());
        assertFalse(infos.get(2).isPredicted());
        assertEquals(5, p.getPeriodDuration());
        // calendar: marked 11, an unmarked day inside a period 18
        assertEquals(11, p.getCachedStatus(day(-30)));
        assertEquals(18, p.getCachedStatus(day(-29)));
        // home: current cycle day 3 of the period, past cycle 7 / 8 / 9
        assertEquals(1, home(0));
        assertEquals(3, p.getStatusInRange(day(0), today).getDay());
        // -58 lies in the first period. -47 is two days before that cycle's ovulation at -31 - 14
        // = -45, and -53 falls between the two.
        assertEquals(7, home(-58));
        assertEquals(8, home(-47));
        assertEquals(9, home(-53));
    }

    @Test
    public void predictsNextPeriodsToTheEndOfNextYear() {
        mark(-2, -1, 0);
        PeriodInfo current = p.findPeriodInfo(day(0));
        PeriodInfo next = p.predictPeriod(current.getCycle().getEnd(), current);
        assertTrue(next.isPredicted());
        // The predicted period starts the day after the current cycle ends, at -2 + 28 = 26, and
        // runs the profile's 5 days to day 30.
        assertEquals(day(26), next.getBlood().getStart());
        assertEquals(day(30), next.getBlood().getEnd());
        // The returned cycle equals the one findPeriodInfo already holds for day 26.
        assertEquals(next.getCycle(), p.findPeriodInfo(day(26)).getCycle());
        assertEquals(17, p.getCachedStatus(day(26)));
        assertEquals(17, p.getCachedStatus(day(30)));
        assertEquals(10, home(27));
        // Day 38 is two days before the predicted cycle's ovulation at 26 + 28 - 14 = 40. Day 48
        // comes after it.
        assertEquals(11, home(26 + 12));
        assertEquals(12, home(26 + 22));
        // December 31 of next year, at UTC midnight in seconds, must still fall in a predicted
        // cycle.
        Calendar end = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        end.clear();
        end.set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        assertTrue(p.findPeriodInfo(end.getTimeInMillis() / 1000).isPredicted());
    }

    @Test
    public void ovulationDayFertileWindowAndChance() {
        mark(-2, -1, 0);
        // cycle starts at -2, next period at 26, ovulation 14 days before it
        assertEquals(day(12), p.findPeriodInfo(day(0)).getOvulation().getDay());
        // Ovulation day gets status 14. The window from day 7 to day 16 (five days before to four
        // after) gets 15, and the days just outside it get 18.
        assertEquals(14, p.getCachedStatus(day(12)));
        assertEquals(15, p.getCachedStatus(day(7)));
        assertEquals(15, p.getCachedStatus(day(16)));
        assertEquals(18, p.getCachedStatus(day(17)));
        assertEquals(18, p.getCachedStatus(day(3)));
        // Chance peaks on ovulation: 10 on the window's first day, 5 before the window, 2 during
        // the period.
        assertEquals(33, p.getChance(day(12)));
        assertEquals(10, p.getChance(day(7)));
        assertEquals(2, p.getChance(day(0)));
        assertEquals(5, p.getChance(day(3)));
        assertEquals(2, home(3));
        assertEquals(3, home(10));
        // At day 10 the count is 2, the days left to ovulation at 12. At day 14 it is 12, the days
        // left to the period predicted at 26.
        assertEquals(2, p.getStatusInRange(day(10), today).getDay());
        assertEquals(4, home(12));
        assertEquals(5, home(14));
        assertEquals(12, p.getStatusInRange(day(14), today).getDay());
        assertEquals(6, home(20));
    }

    @Test
    public void latePeriodHasADelay() {
        // There is one period, from -35 to -31. With a 28-day cycle the next one is due at -35 +
        // 28 = -7, and none is marked.
        mark(-35, -34, -33, -32, -31);
        PeriodInfo current = p.findPeriodInfo(day(0));
        // Days -7 through 0 are late, which is 8 days, and the cycle is held open until today.
        assertEquals(8, current.getCycle().getDelay());
        assertEquals(day(0), current.getCycle().getEnd());
        assertEquals(16, p.getCachedStatus(day(-7)));
        assertEquals(16, p.getCachedStatus(day(0)));
        assertEquals(13, home(0));
        assertEquals(8, p.getStatusInRange(day(0), today).getDay());
        // Tomorrow is expected to be the predicted start of the late period.
        assertEquals(17, p.getCachedStatus(day(1)));
    }

    @Test
    public void cacheFollowsSyncStatesAndProfile() {
        p.updateProfile(28, 5, 14);
        p.cacheStatusAt((int) day(0));
        assertEquals(0, p.getCachedStatus(day(0)));
        ArrayList<State> marked = new ArrayList<>();
        State s = new State();
        s.setDateline((int) day(-30));
        s.setStatus(State.STATUS_BLOOD_MARK);
        marked.add(s);
        // The state goes only to syncStates, not through DbNormalUtils, and has no pk. Today
        // becomes late, as -30 + 28 = -2.
        p.syncStates(marked);
        assertEquals(16, p.getCachedStatus(day(0)));
        p.updateProfile(35, 5, 14);
        // After the profile changes, the test expects no periods and status 0 again.
        assertEquals(0, p.getPeriodInfos().size());
        assertEquals(0, p.getCachedStatus(day(0)));
    }

    @Test
    public void noMarkedDays() {
        p.updateProfile(28, 5, 14);
        assertTrue(p.periodInfoList().isEmpty());
        assertNull(p.findPeriodInfo(day(0)));
        // With no marked days, home gives -1, and chance and cached status give 0.
        assertEquals(-1, home(0));
        assertEquals(0, p.getChance(day(0)));
        assertEquals(0, p.getCachedStatus(day(0)));
    }
}
