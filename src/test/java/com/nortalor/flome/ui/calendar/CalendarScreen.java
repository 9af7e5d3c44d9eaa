package com.nortalor.flome.ui.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.jiep.R;
import com.necer.view.BaseCalendarView;
import com.nortalor.flome.ui.MainActivity;
import com.nortalor.flome.ui.Screens;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.robolectric.android.controller.ActivityController;

/** The calendar tab of MainActivity, and taps and paint on the month views of a screen (also onboarding's). */
public final class CalendarScreen {
    /**
     * Only static helpers; no instances.
     */
    private CalendarScreen() {
    }

    /** MainActivity, started with the calendar tab chosen and laid out. */
    static ActivityController<MainActivity> openCalendarTab() throws InterruptedException {
        ActivityController<MainActivity> main = Screens.main();
        main.get().findViewById(R.id.rbCalendar).performClick();
        layout(main.get());
        return main;
    }

    /**
     * A fixed 480×800 window, so positions and tap coordinates come out the same every run. Idling
     * before applies pending view changes; idling after runs what the layout posted.
     */
    public static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list position of a month in lists that start with January 2000. */
    static int monthPosition(LocalDate date) {
        // For March 2001: 12 + 3 − 1 = 14.
        return (date.getYear() - 2000) * 12 + date.getMonthOfYear() - 1;
    }

    /** The month view of the date's month in the screen's rvMonth, scrolled into view. */
    static BaseCalendarView monthView(Activity activity, LocalDate date) {
        RecyclerView rv = activity.findViewById(R.id.rvMonth);
        View item = rv.getLayoutManager().findViewByPosition(monthPosition(date));
        // findViewByPosition is null for items not laid out. One scroll and layout must bring the
        // month in, or the cast below fails.
        if (item == null) {
            rv.scrollToPosition(monthPosition(date));
            layout(activity);
            item = rv.getLayoutManager().findViewByPosition(monthPosition(date));
        }
        return (BaseCalendarView) ((ViewGroup) item.findViewById(R.id.mcMonth)).getChildAt(0);
    }

    /** A finger tap on the date's cell (weeks start on Sunday). */
    public static void tap(BaseCalendarView view, LocalDate date) {
        LocalDate first = date.withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7, and % 7 makes Sunday 0. The grid therefore starts on
        // the Sunday on or before the 1st. If the 1st is a Wednesday (3), the 10th is cell 9 + 3 =
        // 12: column 5, row 1.
        int cell = Days.daysBetween(first.minusDays(first.getDayOfWeek() % 7), date).getDays();
        // Taps the centre of the cell. The row height comes from the view's line count, which may
        // be 5 or 6 rows.
        float x = (cell % 7 + 0.5f) * view.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * view.getHeight() / view.getLineNum();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart, so the view takes them as a tap and not
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour each day number of the view is painted in. */
    static Map<String, Integer> paintedColours(View view) {
        Map<String, Integer> colours = new HashMap<>();
        // The canvas records only text draws. A number drawn twice, such as a day from a
        // neighbouring month, keeps the colour of its last draw.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.put(text, paint.getColor());
            }
        });
        return colours;
    }
}
