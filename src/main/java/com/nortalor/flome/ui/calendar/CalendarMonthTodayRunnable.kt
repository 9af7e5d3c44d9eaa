/*
 * Turns on highlighting, selects today in the month adapter, then reports today's month to the
 * fragment through onMonthSelect.
 */
package com.nortalor.flome.ui.calendar

import org.joda.time.LocalDate

class CalendarMonthTodayRunnable(private val fragment: CalendarMonthFragment):Runnable {
    override fun run() {
        fragment.calendarMonthAdapter.apply {
            setHighlightSelected(true)
            setSelectedDate(LocalDate.now())
            fragment.onMonthSelect(LocalDate.now())
        }
    }
}
