package com.necer.listener;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's OnClickWeekViewListener, which is not served: a tap on a day of a
 * WeekView.
 */
public interface OnClickWeekViewListener {

    void onClickCurrentWeek(LocalDate localDate);
}
