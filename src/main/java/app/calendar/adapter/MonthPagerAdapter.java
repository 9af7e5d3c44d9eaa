/*
 * Month paging: getDistance counts whole months through Util, and each page shows startDate moved
 * by its month offset from the current page. The listener is handed to every MonthView.
 */
package app.calendar.adapter;

import android.content.Context;

import com.necer.listener.OnClickMonthViewListener;
import com.necer.utils.Attrs;
import com.necer.utils.Util;
import com.necer.view.BaseCalendarView;
import com.necer.view.MonthView;

import org.joda.time.LocalDate;

public class MonthPagerAdapter extends CalendarPagerAdapter {

    private OnClickMonthViewListener listener;

    public MonthPagerAdapter(Context context, Attrs settings, LocalDate startDate, OnClickMonthViewListener listener) {
        super(context, settings, startDate);
        this.listener = listener;
    }

    @Override
    protected int getDistance(LocalDate start, LocalDate end, int firstDayOfWeek) {
        // Month distance ignores firstDayOfWeek.
        return Util.getIntervalMonths(start, end);
    }

    @Override
    protected BaseCalendarView createView(Context context, int firstDayOfWeek, LocalDate startDate, int currentIndex, int position) {
        // With currentIndex 5, position 7 shows startDate plus 2 months and position 3 shows
        // startDate minus 2 months.
        LocalDate currentLocalDate = startDate.plusMonths(position - currentIndex);
        return new MonthView(context, currentLocalDate, firstDayOfWeek, listener);
    }


}
