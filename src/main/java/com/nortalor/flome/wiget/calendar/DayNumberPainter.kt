package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.hxt.jiep.R
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter

/**
 * Writes each day's number of the month, [textSize] dp, centred in its cell over what [drawDay]
 * puts under it; today in bold, the days of other months and disabled ones left blank.
 */
abstract class DayNumberPainter(protected val context: Context, textSize: Int) : CalendarPainter {
    private val fillPaint = Paint().apply { isAntiAlias = true }
    protected val textPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        this.textSize = context.dpToPixels(textSize)
    }

    /**
     * Days of other months and disabled days draw nothing, so their cells stay blank.
     */
    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        // The paint is shared and onDrawToday switches it to bold. Resetting it here keeps every
        // day after today from staying bold.
        textPaint.typeface = Typeface.DEFAULT
        drawDate(canvas, rect, nDate)
    }

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDate(canvas, rect, nDate)
    }

    /** Sets the text colour of [date] and draws what goes under its number. */
    protected abstract fun drawDay(canvas: Canvas?, rect: Rect, date: NDate)

    /** A disc of [colorRes] under the number, which turns white. */
    protected fun drawDisc(canvas: Canvas?, rect: Rect, colorRes: Int, radius: Float) {
        fillPaint.color = context.getColorCompat(colorRes)
        canvas?.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), radius, fillPaint)
        // This overrides any colour drawDay set earlier, so callers set their colour before
        // calling this, not after.
        textPaint.color = context.getColorCompat(R.color.color_white)
    }

    private fun drawDate(canvas: Canvas?, rect: Rect, date: NDate) {
        // drawDay runs first, so its disc lies under the number and the colour it sets is the one
        // the number is drawn in.
        drawDay(canvas, rect, date)
        val fontMetrics = textPaint.fontMetrics
        // This centres the glyph box on the cell. top is negative: with top -20 and bottom 5, the
        // baseline is centerY + 7.5.
        val baseline = rect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2
        canvas?.drawText(date.localDate.dayOfMonth.toString(), rect.centerX().toFloat(), baseline, textPaint)
    }
}
