package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

/**
 * Paints the small months of the year view: each day number 10dp, coloured by the cached status
 * from PeriodPredictor (a red disc for recorded period days, a green one for the ovulation day, red
 * text for predicted period days, green text for fertile days); today in bold.
 */
class CalendarYearItemDecoration(private val context: Context) : CalendarPainter {
    private val fillPaint = Paint().apply { isAntiAlias = true }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = context.dpToPixels(10)
    }

    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        textPaint.typeface = Typeface.DEFAULT
        drawDate(canvas, rect, nDate)
    }

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDate(canvas, rect, nDate)
    }

    private fun drawDate(canvas: Canvas?, rect: Rect, date: NDate) {
        textPaint.color = context.getColorCompat(R.color.color_333333)
        val dayStart = DateUtils.getUtcDayStartSeconds(date.localDate.toDate()).toLong()
        when (PeriodPredictor.getCachedStatus(dayStart)) {
            11 -> drawDisc(canvas, rect, context.getColorCompat(R.color.color_FF6161))
            14 -> drawDisc(canvas, rect, context.getColorCompat(R.color.color_0DC297))
            15 -> textPaint.color = context.getColorCompat(R.color.color_0DC297)
            17 -> textPaint.color = context.getColorCompat(R.color.color_FF6161)
        }
        val fontMetrics = textPaint.fontMetrics
        val baseline = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2
        canvas?.drawText(date.localDate.dayOfMonth.toString(), rect.centerX().toFloat(), baseline, textPaint)
    }

    private fun drawDisc(canvas: Canvas?, rect: Rect, color: Int) {
        fillPaint.color = color
        canvas?.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(),
                Math.min(rect.width(), rect.height()) * 0.4f, fillPaint)
        textPaint.color = context.getColorCompat(R.color.color_white)
    }
}
