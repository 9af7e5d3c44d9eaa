/*
 * Records the month calendar's chosen date on the period-start screen, skipping dates after today.
 */
package com.nortalor.flome.ui.splash

import com.nortalor.flome.ui.calendar.adapter.CalendarMonthAdapter
import org.joda.time.LocalDate

class PeriodStartMonthListener(private val activity: SplashPeriodStartActivity) :
    CalendarMonthAdapter.OnMonthSelectListener {
    override fun onMonthSelect(selectedDate: LocalDate) {
        // 未来不可选
        if (selectedDate <= LocalDate.now()) {
            // Stored as whole epoch seconds; a later date leaves the previous value.
            activity.lastPeriodStart = (selectedDate.toDate().time / 1000L).toInt()
        }
    }
}
