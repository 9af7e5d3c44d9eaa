/*
 * Tests the DbNormalUtils singleton against a new database in each test. DbReset first closes the
 * previous singleton and clears other shared static state. The tests cover creating the default
 * user, State equality and time zone, modify and soft delete resetting the sync flag, date-range
 * and marked-day queries, and BSyncHelper merging server rows with local rows by their sync
 * status.
 */
package com.nortalor.flome.db;

import static org.junit.Assert.*;

import android.app.Application;

import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;
import com.nortalor.flome.db.sync.base.BSyncHelper;
import com.nortalor.flome.db.sync.base.Module;
import com.nortalor.flome.db.utils.DbNormalUtils;
import com.nortalor.flome.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbNormalUtilsTest {
    private DbNormalUtils db;

    @Before
    public void setUp() throws Exception {
        // The reset must come before getInstance so that the singleton opens a database for this
        // test's application.
        DbReset.reset();
        db = DbNormalUtils.Companion.getInstance();
    }

    /**
     * The dateline doubles as the primary key, so two states for the same day share one key.
     */
    private static State state(int dateline, int status) {
        State s = new State();
        s.setDateline(dateline);
        s.setPk(dateline);
        s.setStatus(status);
        return s;
    }

    @Test
    public void queryUserMakesTheDefaultUserOnce() {
        User first = db.queryUser();
        // The second lookup, through instance(), finds the user made by the first, so the user
        // count stays at 1.
        User again = DbNormalUtils.Companion.instance().queryUser();
        assertEquals(1, db.getDaoSession().getUserDao().count());
        assertEquals(first.getId(), again.getId());
        // The default user gets a 28-day cycle, 5 bleeding days and a 14-day luteal phase, and the
        // purpose preference is set to 1.
        assertEquals(28, again.getCycle_days());
        assertEquals(5, again.getBlood_days());
        assertEquals(14, again.getLuteal_days());
        assertEquals(1, AppPreferences.Companion.getPurpose());
        assertSame(db.getDaoSession(), db.getDaoSession());
    }

    @Test
    public void aDayIsOneKeyByPkAndDatelineAndCarriesItsZoneInHours() {
        // States with equal pk and dateline are equal and hash alike even when their status
        // differs, so the set keeps one.
        assertEquals(1, new HashSet<>(Arrays.asList(state(86400, 1), state(86400, 0))).size());
        TimeZone zone = TimeZone.getDefault();
        // Asia/Shanghai is UTC+8, so a new State records 8. The finally block restores the default
        // zone so later tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals(8, new State().getTime_zone());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void modifyAndSoftDelete() {
        State s = state(86400 * 10, 1);
        s.setSync_status(1);
        // modify stores the row with sync_status 0 even though it was set to 1.
        db.modify(s);
        State stored = db.queryStateByDateline(86400 * 10);
        assertEquals(0, stored.getSync_status());
        stored.setSync_status(1);
        // delete keeps the row: it sets is_deleted to 1 and sync_status back to 0.
        db.delete(stored);
        List<State> all = db.queryAllState();
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getIs_deleted());
        assertEquals(0, all.get(0).getSync_status());
    }

    @Test
    public void queriesByDatesAndMarkedDays() {
        db.modify(new ArrayList<>(Arrays.asList(state(86400 * 5, 1), state(86400 * 2, 1),
                state(86400 * 3, 0), state(86400 * 9, 1))));
        // The range includes both ends: days 2, 3 and 5 match and day 9 does not, which gives 3.
        assertEquals(3, db.queryStateByDates(86400 * 2, 86400 * 5).size());
        List<State> marked = db.queryStateExcludeUnMarked();
        // The status-0 row (day 3) is left out, leaving days 2, 5 and 9 in ascending dateline
        // order.
        assertEquals(3, marked.size());
        assertEquals(86400 * 2, marked.get(0).getDateline());
        assertEquals(86400 * 9, marked.get(2).getDateline());
    }

    @Test
    public void syncMergeKeepsLocalEditsAndStoresNewRows() {
        State uploaded = state(86400, 1);
        State edited = state(86400 * 2, 1);
        db.modify(new ArrayList<>(Arrays.asList(uploaded, edited)));
        uploaded.setSync_status(1);
        // Writes sync_status 1 straight through the DAO, because modify would reset it to 0.
        db.getDaoSession().getStateDao().insertOrReplace(uploaded);

        State serverOld = state(86400, 0), serverEdited = state(86400 * 2, 0), serverNew = state(86400 * 3, 1);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new BSyncHelper<State>(app, Module.State)
                .mergeData(new ArrayList<>(Arrays.asList(serverOld, serverEdited, serverNew))));
        // Day 1 was synced locally (sync_status 1), so the server's status 0 replaces it.
        assertEquals(0, db.queryStateByDateline(86400).getStatus());
        // Day 2 has sync_status 0 locally, so its local status 1 is kept over the server's 0.
        assertEquals(1, db.queryStateByDateline(86400 * 2).getStatus());
        // The row only the server had is stored with its sync_status of 1.
        assertEquals(1, db.queryStateByDateline(86400 * 3).getSync_status());
        assertEquals(3, db.queryAllState().size());
    }
}
