package com.nortalor.flome.ui.home

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.nortalor.flome.R
import org.joda.time.LocalDate

class HomePageChangeListener(
    val fragment: HomeFragment,
    val date: LocalDate?
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(i: Int) {
        super.onPageSelected(i)
        // The "today" shortcut is hidden only on the page the calendar first opened on. Every
        // other page shows it as a way back.
        fragment.view!!.findViewById<TextView>(R.id.tvToday).visibility =
            if (i == fragment.initCalendarPosition) View.GONE else View.VISIBLE
    }
}
