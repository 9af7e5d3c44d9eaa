package com.necer.view;

import android.content.Context;

import com.necer.listener.OnClickWeekViewListener;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ncalendar's WeekView (com.necer.view.WeekView), which is not served: the seven days
 * of the week that holds localDate, in one row. A tap reports the day.
 */
public class WeekView extends BaseCalendarView {
    private final OnClickWeekViewListener mOnClickWeekViewListener;

    public WeekView(Context context, LocalDate localDate, int firstDayOfWeek, OnClickWeekViewListener onClickWeekViewListener) {
        super(context, localDate, firstDayOfWeek);
        mOnClickWeekViewListener = onClickWeekViewListener;
    }

    @Override
    protected List<LocalDate> getDateList(LocalDate initialDate, int firstDayOfWeek) {
        List<LocalDate> dateList = new ArrayList<>();
        LocalDate firstDay = Util.getFirstDayOfWeek(initialDate, firstDayOfWeek);
        for (int i = 0; i < 7; i++) {
            dateList.add(firstDay.plusDays(i));
        }
        return dateList;
    }

    @Override
    protected boolean isCurrentMonthOrWeek(LocalDate date) {
        return true;
    }

    @Override
    protected void onClickDate(LocalDate date) {
        mOnClickWeekViewListener.onClickCurrentWeek(date);
    }
}
