package com.necer.utils;

/**
 * Stand-in for ncalendar's Attrs (com.necer.utils.Attrs), which is not served: the settings a
 * calendar is built with, that is the first day of the week and the selectable date interval
 * ("yyyy-MM-dd", both ends included).
 */
public class Attrs {
    public static final int SUNDAY = 300;
    public static final int MONDAY = 301;

    public int firstDayOfWeek = SUNDAY;
    public String startDateString = "1901-01-01";
    public String endDateString = "2099-12-31";
}
