package com.necer.listener;

import com.necer.entity.NDate;

/**
 * Stand-in for ncalendar's OnWeekSelectListener, which is not served: the selected date of a
 * WeekCalendar changed, by a tap (isClick) or by paging or jumping.
 */
public interface OnWeekSelectListener {

    void onWeekSelect(NDate nDate, boolean isClick);
}
