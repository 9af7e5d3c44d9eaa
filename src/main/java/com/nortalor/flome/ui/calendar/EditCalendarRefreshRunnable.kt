/*
 * When run, scrolls the edit calendar back to the month at its current-month position.
 */
package com.nortalor.flome.ui.calendar

 class EditCalendarRefreshRunnable(private val activity: EditCalendarActivity) : Runnable{
     override fun run() {
         EditCalendarActivity.scrollToMonthOf(activity, EditCalendarActivity.getCurrentMonthPosition(activity))
     }

 }
