/*
 * Robolectric tests of the reminder screens; before each test the database is reset and a five-day
 * period is marked ten days back. alarmOf finds a scheduled alarm in the shadow AlarmManager by
 * matching its PendingIntent request code to a reminder type's id. at turns a day and clock time
 * into epoch milliseconds, so expected trigger times can be compared exactly. The tests toggle
 * switches in the reminder list, fire an alarm and broadcast a time-zone change, and edit a
 * reminder through its pickers and the save prompt.
 */
package com.nortalor.flome.ui.more;

import static com.nortalor.flome.ui.more.MoreTabTest.click;
import static com.nortalor.flome.ui.more.MoreTabTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.hxt.jiep.R;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment;
import com.nortalor.flome.utils.AlarmUtil;

import java.lang.reflect.Field;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reminders: the switches set and cancel alarms at the predicted days, the receiver notifies and sets the next. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final LocalDate today = Screens.today();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DbReset.reset();
        // a period 10 days ago: the next is due in 18 days, ovulation in 4 (28-day cycle, 14-day luteal phase)
        MoreTabTest.markPeriod(today.minusDays(10));
    }

    private ShadowAlarmManager alarms() {
        // The shadow records every alarm the app sets or cancels through the system AlarmManager,
        // so tests can inspect or fire them.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm set for a reminder type (its request code is the type id), or null. */
    private ShadowAlarmManager.ScheduledAlarm alarmOf(AlarmUtil.AlarmType type) {
        // Returns the first match; null means no alarm of that type is scheduled.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == type.getId()) return alarm;
        }
        return null;
    }

    private static long at(LocalDate day, int hour, int minute) {
        // Joda's toDateTime uses the default time zone, the same zone the app's alarms are
        // expected to be computed in.
        return day.toDateTime(new LocalTime(hour, minute)).getMillis();
    }

    private ReminderActivity openList() {
        // setup runs create, start and resume, and idling lets the list's posted work, including
        // any alarm setting, complete.
        ReminderActivity list = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        idle();
        return list;
    }

    @Test
    public void switchesSetTheAlarmAtThePredictedDayAndCancelIt() throws Exception {
        ReminderActivity list = openList();
        // the period reminder is on by default: 1 day before, at 8 AM
        assertEquals(at(today.plusDays(17), 8, 0), alarmOf(AlarmUtil.AlarmType.TYPE_PERIOD_START).getTriggerAtMs());
        assertNull(alarmOf(AlarmUtil.AlarmType.TYPE_OVULATION));

        View ovulation = MoreTabTest.row(list, R.id.rvInfo, 3).findViewById(R.id.switchView);
        click(ovulation);
        // Ovulation is due in 4 days and the reminder comes a day earlier, so it is set for today
        // + 3 at 08:00.
        assertEquals(at(today.plusDays(3), 8, 0), alarmOf(AlarmUtil.AlarmType.TYPE_OVULATION).getTriggerAtMs());
        click(ovulation);
        assertNull(alarmOf(AlarmUtil.AlarmType.TYPE_OVULATION));
        // an alarm set by the app's earlier process is cancelled too
        click(ovulation);
        // Clearing AlarmUtil's private pendingIntents cache by reflection makes it forget the
        // intent it kept, as a new process would, so the next switch-off must cancel the alarm
        // without that cached entry.
        Field cache = AlarmUtil.class.getDeclaredField("pendingIntents");
        cache.setAccessible(true);
        ((SparseArray<?>) cache.get(null)).clear();
        click(ovulation);
        assertNull(alarmOf(AlarmUtil.AlarmType.TYPE_OVULATION));

        // contraception: daily, at the next 8 AM
        click(MoreTabTest.row(list, R.id.rvInfo, 6).findViewById(R.id.switchView));
        long eight = at(today, 8, 0);
        // The expected time is today at 08:00 if that is still ahead, otherwise tomorrow at 08:00;
        // both sides are compared in whole seconds, which ignores any difference below one second.
        assertEquals((eight > System.currentTimeMillis() ? eight : at(today.plusDays(1), 8, 0)) / 1000,
                alarmOf(AlarmUtil.AlarmType.TYPE_CONTRACEPTION).getTriggerAtMs() / 1000);
    }

    @Test
    public void theAlarmBroadcastNotifiesAndSetsTheNextAlarmAsATimeZoneChangeDoes() {
        openList();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOf(AlarmUtil.AlarmType.TYPE_PERIOD_START);
        // Firing the alarm sends its PendingIntent, and idling lets the receiver run.
        alarms().fireAlarm(alarm);
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the reminder type's id, the same number used as the alarm's
        // request code.
        Notification notification = shadowOf(manager).getNotification(AlarmUtil.AlarmType.TYPE_PERIOD_START.getId());
        assertNotNull(notification);
        // The notification goes to channel "1001", which must exist with high importance.
        assertEquals("1001", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("1001").getImportance());
        // The receiver schedules the next alarm; because the prediction has not moved, it expects
        // the same trigger time again.
        assertEquals(alarm.getTriggerAtMs(), alarmOf(AlarmUtil.AlarmType.TYPE_PERIOD_START).getTriggerAtMs());

        // a time-zone change sets the open reminders again
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        assertNull(alarmOf(AlarmUtil.AlarmType.TYPE_PERIOD_START));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        assertEquals(alarm.getTriggerAtMs(), alarmOf(AlarmUtil.AlarmType.TYPE_PERIOD_START).getTriggerAtMs());
    }

    @Test
    public void editingTheTimeAndScheduleMovesTheAlarm() {
        ReminderActivity list = openList();
        // Clicking the ovulation row itself, rather than its switch, opens the edit screen; the
        // test builds that screen from the started intent.
        click(MoreTabTest.row(list, R.id.rvInfo, 3));
        Intent intent = shadowOf(list).getNextStartedActivity();
        ReminderEditActivity edit = Robolectric.buildActivity(ReminderEditActivity.class, intent).setup().get();
        idle();

        click(edit.findViewById(R.id.llyTime));
        DialogFragment picker = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(ReminderEditActivity.class.getSimpleName());
        ((WheelView) picker.getView().findViewById(R.id.wvLeft)).setCurrentItem(11);   // 12
        ((WheelView) picker.getView().findViewById(R.id.wvMiddle)).setCurrentItem(30);
        ((WheelView) picker.getView().findViewById(R.id.wvRight)).setCurrentItem(1);   // PM: noon
        // After the wheels are set to 12, 30 and PM, Save gives 12:30.
        click(picker.getView().findViewById(R.id.btnSave));
        click(edit.findViewById(R.id.llySchedule));
        // Schedule index 2, which the final check shows means two days before the predicted day.
        MoreTabTest.pick(edit, ReminderEditActivity.class.getSimpleName(), 2);
        // back with changes asks first: save
        edit.onBackPressed();
        idle();
        DialogFragment ask = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(ReminderEditActivity.class.getSimpleName());
        assertTrue(ask instanceof SaveDialogFragment);
        // tvRight is the save choice in the prompt; it saves the edit and finishes the screen.
        click(ask.getView().findViewById(R.id.tvRight));

        assertTrue(edit.isFinishing());
        // Trace: ovulation is due at today + 4, two days earlier is today + 2, and the new time is
        // 12:30.
        assertEquals(at(today.plusDays(2), 12, 30), alarmOf(AlarmUtil.AlarmType.TYPE_OVULATION).getTriggerAtMs());
    }
}
