package com.nortalor.flome.wiget.calendar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.splash.SplashPeriodStartActivity
import com.hxt.jiep.R
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

/**
 * Paints the months of the last-period screen: the chosen start day (the activity's
 * lastPeriodStart, epoch seconds of its local start) on a red disc, the days after today, which
 * can't be chosen, in grey; today in bold.
 */
class CalendarDayListener(private val activity: SplashPeriodStartActivity) : CalendarPainter {
    private val fillPaint = Paint().apply { isAntiAlias = true }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = activity.dpToPixels(16)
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
        textPaint.color = activity.getColorCompat(
                if (date.localDate > LocalDate.now()) R.color.color_999999 else R.color.color_333333)
        if ((date.localDate.toDate().time / 1000L).toInt() == activity.lastPeriodStart) {
            fillPaint.color = activity.getColorCompat(R.color.color_FF6161)
            canvas?.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), activity.dpToPixels(18), fillPaint)
            textPaint.color = activity.getColorCompat(R.color.color_white)
        }
        val fontMetrics = textPaint.fontMetrics
        val baseline = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2
        canvas?.drawText(date.localDate.dayOfMonth.toString(), rect.centerX().toFloat(), baseline, textPaint)
    }
}
