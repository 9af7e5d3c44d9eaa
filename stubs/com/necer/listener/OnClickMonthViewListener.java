package com.necer.listener;

import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's OnClickMonthViewListener, which is not served: a tap on a day of a
 * MonthView, by whether the day lies in the shown month, before it or after it.
 */
public interface OnClickMonthViewListener {

    void onClickCurrentMonth(LocalDate localDate);

    void onClickLastMonth(LocalDate localDate);

    void onClickNextMonth(LocalDate localDate);
}
