package com.necer.utils;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Stand-in for ncalendar's Util (com.necer.utils.Util), which is not served: the date arithmetic
 * of the month and week pagers.
 */
public class Util {

    /**
     * Months from the month of date1 to the month of date2; the days are ignored.
     */
    public static int getIntervalMonths(LocalDate date1, LocalDate date2) {
        return (date2.getYear() - date1.getYear()) * 12 + date2.getMonthOfYear() - date1.getMonthOfYear();
    }

    /**
     * Weeks from the week of date1 to the week of date2, the weeks starting on Monday for
     * Attrs.MONDAY and on Sunday otherwise.
     */
    public static int getIntervalWeek(LocalDate date1, LocalDate date2, int firstDayOfWeek) {
        return Days.daysBetween(getFirstDayOfWeek(date1, firstDayOfWeek), getFirstDayOfWeek(date2, firstDayOfWeek)).getDays() / 7;
    }

    /**
     * The first day of the week that holds date. Joda numbers the days Monday 1 to Sunday 7.
     */
    public static LocalDate getFirstDayOfWeek(LocalDate date, int firstDayOfWeek) {
        int dayOfWeek = date.getDayOfWeek();
        return firstDayOfWeek == Attrs.MONDAY ? date.minusDays(dayOfWeek - 1) : date.minusDays(dayOfWeek % 7);
    }
}
