/*
 * When a date is selected, shows its month with a capitalized first letter, stores the date as the
 * fragment's selectedDay, then calls initData and handleRecordData.
 */
package com.nortalor.flome.ui.home

import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.utils.DateFormatUtil
import com.necer.entity.NDate
import com.necer.listener.OnWeekSelectListener

internal class HomeWeekSelectListener(
    val fragment: HomeFragment
) : OnWeekSelectListener {
    override fun onWeekSelect(nDate: NDate, isClick: Boolean) {
        // Runs the same way whether or not isClick is true, so selections not made by a tap also
        // reload the data.
        fragment.view!!.findViewById<TextView>(R.id.tvMonth).text =
            DateFormatUtil.formatMonth(nDate.localDate).capitalize()
        fragment.selectedDay = nDate.localDate
        fragment.initData()
        fragment.handleRecordData()
    }
}
