package com.nortalor.flome.wiget.calendar

import android.annotation.SuppressLint
import android.content.Context
import com.necer.listener.OnClickMonthViewListener
import com.necer.painter.CalendarPainter
import com.necer.view.MonthView
import org.joda.time.LocalDate

/**
 * The month of localDate drawn by the given painter, each week row lineHeight pixels tall.
 */
@SuppressLint("ViewConstructor")
class FloMeMonthView(
    context: Context,
    localDate: LocalDate,
    weekSetting: Int,
    private val lineHeight: Int,
    private val painter: CalendarPainter?,
    onClickMonthViewListener: OnClickMonthViewListener
) : MonthView(context, localDate, weekSetting, onClickMonthViewListener) {

    /**
     * Every cell of this month is drawn by the painter passed in.
     */
    override fun getCalendarPainter() = painter

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always lineNum rows of lineHeight, whatever the parent offers. For
        // example, 6 rows of 120 px measure 720 px. The width takes the spec's size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), lineHeight * lineNum)
    }
}
