/*
 * Week paging: getDistance counts weeks through Util using the configured first day of week, and
 * each page shows startDate moved seven days per page away from the current one. The listener goes
 * to every WeekView.
 */
package app.calendar.adapter;

import android.content.Context;

import com.necer.listener.OnClickWeekViewListener;
import com.necer.utils.Attrs;
import com.necer.utils.Util;
import com.necer.view.BaseCalendarView;
import com.necer.view.WeekView;

import org.joda.time.LocalDate;

public class WeekPagerAdapter extends CalendarPagerAdapter {


    private OnClickWeekViewListener listener;

    public WeekPagerAdapter(Context context, Attrs settings, LocalDate startDate, OnClickWeekViewListener listener) {
        super(context, settings, startDate);
        this.listener = listener;
    }

    @Override
    protected int getDistance(LocalDate start, LocalDate end, int firstDayOfWeek) {
        // firstDayOfWeek is passed on, so the page count and current index depend on settings.firstDayOfWeek.
        return Util.getIntervalWeek(start, end, firstDayOfWeek);
    }

    @Override
    protected BaseCalendarView createView(Context context, int firstDayOfWeek, LocalDate startDate, int currentIndex, int position) {
        // With currentIndex 10, position 9 gives (9 - 10) * 7 = -7, so the page is built from
        // startDate minus 7 days.
        return new WeekView(context, startDate.plusDays((position - currentIndex) * 7), firstDayOfWeek, listener);
    }


}
