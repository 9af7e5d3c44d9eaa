/*
 * Drives the calendar tab of MainActivity under Robolectric in one long scenario. After a database
 * reset it switches to the year view, scrolls to a month fourteen months back, taps its 15th and
 * checks that the month view takes over at that month. It then uses back-to-today, opens the
 * explain dialog, detaches and reattaches the month fragment to check its EventBus registration,
 * and checks CalendarYearEntity equality. CalendarScreen.layout follows each step that changes
 * views: it idles the main looper and forces a 480x800 measure and layout, so positions and child
 * views can be queried.
 */
package com.nortalor.flome.ui.calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hxt.jiep.R;
import com.necer.view.BaseCalendarView;
import com.nortalor.flome.db.DbReset;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;
import com.nortalor.flome.ui.calendar.adapter.CalendarYearAdapter;
import com.nortalor.flome.ui.calendar.entity.CalendarYearEntity;
import com.nortalor.flome.ui.common.dialog.CalendarExplainDialogFragment;
import com.nortalor.flome.utils.DateFormatUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab: the year view's month jump, back to today and the explain dialog. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void aMonthTappedInTheYearViewIsShownInTheMonthViewThenBackToToday() throws Exception {
        // All dates below are relative to this one value.
        LocalDate today = Screens.today();
        DbReset.reset();
        MainActivity activity = CalendarScreen.openCalendarTab().get();
        activity.findViewById(R.id.rbYear).performClick();
        CalendarScreen.layout(activity);
        // Fourteen months back always lands in an earlier year than today, and day 15 exists in
        // every month, so withDayOfMonth cannot fail.
        LocalDate target = today.minusMonths(14).withDayOfMonth(15);
        RecyclerView years = activity.findViewById(R.id.rvYear);
        // The year list is indexed as 13 entries per year counted from 2000, with month m at
        // offset m of its year's block; for March 2001 that is 1*13+3 = 16.
        int position = (target.getYear() - 2000) * 13 + target.getMonthOfYear();
        years.scrollToPosition(position);
        CalendarScreen.layout(activity);
        // This is only valid after the scroll and layout above, because findViewByPosition returns
        // null for an item that is not laid out.
        View item = years.getLayoutManager().findViewByPosition(position);
        CalendarScreen.tap((BaseCalendarView) ((ViewGroup) item.findViewById(R.id.mcMonth)).getChildAt(0), target);
        CalendarScreen.layout(activity);

        assertTrue(((RadioButton) activity.findViewById(R.id.rbMonth)).isChecked());
        RecyclerView months = activity.findViewById(R.id.rvMonth);
        LinearLayoutManager layout = (LinearLayoutManager) months.getLayoutManager();
        assertTrue(months.isShown());
        assertFalse(years.isShown());
        // The month list uses 12 entries per year from January 2000, so March 2001 must be first
        // visible at 14, not at the year list's 16.
        assertEquals(CalendarScreen.monthPosition(target), layout.findFirstVisibleItemPosition());

        // back to today: the current month, with today's popup
        View back = ((View) months.getParent()).findViewById(R.id.btnBackToToday);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // Advances the main looper's clock 150 ms, so work the click posts with a delay runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        CalendarScreen.layout(activity);
        assertEquals(CalendarScreen.monthPosition(today), layout.findFirstVisibleItemPosition());
        View popup = activity.findViewById(R.id.clCycleInfo);
        assertTrue(popup.isShown());
        assertEquals(DateFormatUtil.INSTANCE.formatFullDate(today.toDate()),
                ((TextView) popup.findViewById(R.id.tvDate)).getText().toString());

        activity.findViewById(R.id.ivExplain).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The calendar fragment sits in the activity's content container, and its dialog is looked
        // up in its child manager under the dialog class's simple name.
        Fragment calendar = activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
        DialogFragment explain = (DialogFragment) calendar.getChildFragmentManager()
                .findFragmentByTag(CalendarExplainDialogFragment.class.getSimpleName());
        assertTrue(explain.getDialog().isShowing());

        // the month view made again registers for the calendar's events again
        Fragment month = null;
        // Keeps the last CalendarMonthFragment among the child fragments; if there were none,
        // month stays null and the detach below fails.
        for (Fragment child : calendar.getChildFragmentManager().getFragments()) {
            if (child instanceof CalendarMonthFragment) month = child;
        }
        // commitNow runs each transaction at once, so the detach tears down the month fragment's
        // view and the attach builds it again before the assertion.
        calendar.getChildFragmentManager().beginTransaction().detach(month).commitNow();
        calendar.getChildFragmentManager().beginTransaction().attach(month).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(month));
        // the year view's month titles of one year are one key
        assertEquals(1, new HashSet<>(Arrays.asList(
                new CalendarYearEntity(CalendarYearAdapter.TYPE_YEAR, target.withMonthOfYear(1)),
                new CalendarYearEntity(CalendarYearAdapter.TYPE_YEAR, target.withMonthOfYear(2)))).size());
    }
}
