/*
 * After each global layout pass, refreshes the fragment's week calendar and jumps it to the
 * fragment's selectedDay, passed as its string form.
 */
package com.nortalor.flome.ui.home

import android.view.ViewTreeObserver
import com.nortalor.flome.R
import com.nortalor.flome.wiget.calendar.HomeWeekCalendar

internal class HomeGlobalLayoutListener(
    val fragment: HomeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.view!!.findViewById<HomeWeekCalendar>(R.id.weekCalendar)
            ?.notifyViewAgain()
        fragment.view!!.findViewById<HomeWeekCalendar>(R.id.weekCalendar)
            ?.jumpDate(fragment.selectedDay.toString())
    }
}
