package com.necer.view;

import android.content.Context;

import com.necer.listener.OnClickMonthViewListener;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ncalendar's MonthView (com.necer.view.MonthView), which is not served: the month of
 * localDate as whole weeks (4 to 6 rows), the days of the neighbouring months filling the first
 * and last rows. A tap reports the day by the month it lies in.
 */
public class MonthView extends BaseCalendarView {
    private final OnClickMonthViewListener mOnClickMonthViewListener;

    public MonthView(Context context, LocalDate localDate, int firstDayOfWeek, OnClickMonthViewListener onClickMonthViewListener) {
        super(context, localDate, firstDayOfWeek);
        mOnClickMonthViewListener = onClickMonthViewListener;
    }

    @Override
    protected List<LocalDate> getDateList(LocalDate initialDate, int firstDayOfWeek) {
        LocalDate lastDay = initialDate.dayOfMonth().withMaximumValue();
        List<LocalDate> dateList = new ArrayList<>();
        LocalDate date = Util.getFirstDayOfWeek(initialDate.withDayOfMonth(1), firstDayOfWeek);
        while (!date.isAfter(lastDay) || dateList.size() % 7 != 0) {
            dateList.add(date);
            date = date.plusDays(1);
        }
        return dateList;
    }

    @Override
    protected boolean isCurrentMonthOrWeek(LocalDate date) {
        return date.getYear() == mInitialDate.getYear() && date.getMonthOfYear() == mInitialDate.getMonthOfYear();
    }

    @Override
    protected void onClickDate(LocalDate date) {
        if (isCurrentMonthOrWeek(date)) {
            mOnClickMonthViewListener.onClickCurrentMonth(date);
        } else if (date.isBefore(mInitialDate)) {
            mOnClickMonthViewListener.onClickLastMonth(date);
        } else {
            mOnClickMonthViewListener.onClickNextMonth(date);
        }
    }
}
