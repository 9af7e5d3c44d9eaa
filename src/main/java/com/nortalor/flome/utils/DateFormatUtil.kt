package com.nortalor.flome.utils

import org.joda.time.LocalDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 主要是关于本地化的日期格式类集合
 */
object DateFormatUtil {
    /**
     * Get short day name from day of week (Calendar.MONDAY, Calendar.TUESDAY, ...) and language
     */
    fun getDayName(dayOfWeek: Int): String {
        val c = Calendar.getInstance()
        // Setting DAY_OF_WEEK with a fixed first day of week gives a valid date for any weekday
        // value from 1 to 7.
        c.firstDayOfWeek = Calendar.SUNDAY
        c[Calendar.DAY_OF_WEEK] = dayOfWeek
        return c.getDisplayName(
            Calendar.DAY_OF_WEEK,
            Calendar.SHORT,
            AppLanguageHelper.getSelectedLocale()
        )
    }

    /**
     * List of day names, return order: Sunday, Monday, ..., Saturday
     * Example: [Sun, Mon, Tue, ..., Sat]
     */
    fun getDayNames(): List<String> {
        return arrayOf(
            Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY
        )
            .map { getDayName(it) }
    }

    /**
     * Localized month and year
     *
     * Examples:
     * English - "Oct 2016"
     * Chinese - "2016年10月"
     */
    fun formatMonthYear(date: Date): String {
        val locale = AppLanguageHelper.getSelectedLocale()
        // Languages 0 and 1 use the Chinese year-month pattern; all others use the locale's short
        // month name.
        return SimpleDateFormat(when(AppPreferences.getSelectedLanguage()) {
            0, 1 -> "yyyy年M月"
            else -> "MMM yyyy"
        }, locale).format(date)
    }

    /**
     * Localized month and day
     *
     * Examples:
     * English - "Oct 1"
     * Chinese - "10月1日"
     */
    fun formatMonthDay(date: Date): String {
        val locale = AppLanguageHelper.getSelectedLocale()
        return SimpleDateFormat(
            when (AppPreferences.getSelectedLanguage()) {
                0, 1 -> "M月d日"
                // Languages 3, 4, 5, 7 and 8 put the day before the month.
                3, 4, 5, 7, 8 -> "d MMM"
                else -> "MMM d"
            }, locale
        ).format(date)
    }

    /**
     * Return "AM" and "PM" in each language
     */
    fun getAmPmName(isAm: Boolean): String {
        val c = Calendar.getInstance()
        // Only the AM_PM field matters here; the rest of the date is ignored by getDisplayName.
        c[Calendar.AM_PM] = if (isAm) Calendar.AM else Calendar.PM
        return c.getDisplayName(
            Calendar.AM_PM,
            Calendar.SHORT,
            AppLanguageHelper.getSelectedLocale()
        )
    }

    /**
     * List of boolean labels, isAm is true first, then false second
     * Example: [AM, PM]
     */
    val booleanLabels: List<String>
        get() = arrayOf(true, false).map { getAmPmName(it) }

    /**
     * Return month in localized string with format "MMM"
     * Example: Jan or 1月
     */
    fun formatMonth(localDate: LocalDate): String {
        return localDate.toString("MMM", AppLanguageHelper.getSelectedLocale())
    }

    fun formatFullDate(date: Date): String {
        val locale = AppLanguageHelper.getSelectedLocale()
        return SimpleDateFormat(when (AppPreferences.getSelectedLanguage()) {
                0, 1 -> "yyyy年M月d日"
                // Day-first languages split into two groups: 4, 5 and 7 have no comma, while 3 and
                // 8 put a comma before the year.
                4, 5, 7 -> "d MMM yyyy"
                3, 8 -> "d MMM, yyyy"
                else -> "MMM d, yyyy"
            }, locale
        ).format(date)
    }
}
