/*
 * Hides the fragment's tvToday view while the pager is on the page at initCalendarPosition, and
 * shows it on any other page.
 */
package com.nortalor.flome.ui.home

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.nortalor.flome.R

class HomePageChangeListener(
    val fragment: HomeFragment
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.view!!.findViewById<TextView>(R.id.tvToday).visibility =
            if (position == fragment.initCalendarPosition) View.GONE else View.VISIBLE
    }
}
