/*
 * Hosts one FloMeMonthView at a time and forwards date selection to it.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

class FloMeMonthCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var monthView: FloMeMonthView? = null
    /**
     * Drops the previous month view and builds a new one from these arguments, so each call
     * rebuilds the whole month.
     */
    fun initData(
        localDate: LocalDate,
        weekSetting: Int,
        lineHeight: Int,
        painter: CalendarPainter?,
        onClickMonthViewListener: OnClickMonthViewListener
    ) {
        removeAllViews()
        monthView = FloMeMonthView(
            context,
            localDate, weekSetting,
            lineHeight,
            painter,
            onClickMonthViewListener
        )
        addView(monthView)
    }

    /**
     * Does nothing until initData has created a month view.
     */
    fun setSelectDate(localDate: LocalDate, isDraw: Boolean) {
        monthView?.setSelectDate(localDate,isDraw)
    }
}
