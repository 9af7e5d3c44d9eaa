package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter
import org.joda.time.DateTimeConstants

class StatusCalendarPainter(private var context: Context) : CalendarPainter {
    private val fillPaint = createPaint()
    private val textPaint = createPaint()
    private val unusedPaint = createPaint()
    private val pathPaint = createPaint()
    private val dashCirclePaint = createPaint()

    private fun createPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    /**
     * The typeface is set on the shared textPaint for every cell; otherwise today's bold would
     * carry over to the cells drawn after it.
     */
    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        textPaint.typeface = Typeface.DEFAULT
        drawDate(nDate, canvas, rect, selected, 16)
    }

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        textPaint.typeface = Typeface.DEFAULT_BOLD
        drawDate(nDate, canvas, rect, selected, 20)
    }

    /**
     * Draws a 1dp stroke in 4dp dashes with 4dp gaps, centered on the cell; radius is given in dp.
     */
    private fun drawDashedCircle(canvas: Canvas?, rect: Rect, color: Int, radius: Int) {
        dashCirclePaint.style = Paint.Style.STROKE
        dashCirclePaint.color = color
        dashCirclePaint.pathEffect = DashPathEffect(
                floatArrayOf(context.dpToPixels(4), context.dpToPixels(4)),
                0F)
        dashCirclePaint.strokeWidth = context.dpToPixels(1)
        canvas?.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), context.dpToPixels(radius), dashCirclePaint)
    }

    private fun drawFilledCircle(canvas: Canvas?, rect: Rect, color: Int, radius: Int) {
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.color = color
        canvas?.drawCircle(rect.centerX().toFloat(), rect.centerY().toFloat(), context.dpToPixels(radius), fillPaint)
    }

    /**
     * Order matters here. The 22dp selection circle goes first so the 18dp status circles sit
     * inside it, and the number is drawn last, over both.
     */
    private fun drawDate(date: NDate, canvas: Canvas?, rect: Rect, selected: Boolean, textSize: Int) {
        if (selected) {
            drawFilledCircle(canvas, rect, context.getColorCompat(R.color.color_ECE5E3), 22)
        }
        // The color is reset on each call because textPaint is shared between cells. Statuses not
        // listed below keep this color and draw no mark.
        textPaint.color = context.getColorCompat(R.color.color_333333)
        val dayStart = DateUtils.getUtcDayStartSeconds(date.localDate.toDate()).toLong()
        when (PeriodPredictor.getCachedStatus(dayStart)) {
            15 -> {
                textPaint.color = context.getColorCompat(R.color.color_0DC297)
            }
            11 -> {
                drawFilledCircle(canvas, rect, context.getColorCompat(R.color.color_FF6161), 18)
                textPaint.color = context.getColorCompat(R.color.color_white)
            }
            14 -> {
                drawFilledCircle(canvas, rect, context.getColorCompat(R.color.color_0DC297), 18)
                textPaint.color = context.getColorCompat(R.color.color_white)
            }
            16 -> {
                textPaint.color = context.getColorCompat(R.color.color_999999)
                // Dash and gap are each a tenth of 50dp, that is 5dp.
                val space = context.dpToPixels(50) / 10
                val pathEffect = DashPathEffect(floatArrayOf(space, space), 0F)

                pathPaint.style = Paint.Style.STROKE
                pathPaint.color = context.getColorCompat(R.color.color_999999)
                pathPaint.pathEffect = pathEffect
                pathPaint.strokeWidth = context.dpToPixels(1)
                val path = Path()
                val dayOfWeek = date.localDate.dayOfWeek

                var dashStart = rect.left.toFloat()
                var dashEnd = rect.right.toFloat()
                // The line spans the whole cell, trimmed by 2 * space (10dp) at the left end on
                // Sundays and at the right end on Saturdays.
                if (DateTimeConstants.SUNDAY == dayOfWeek) {
                    dashStart += 2 * space
                } else if (DateTimeConstants.SATURDAY == dayOfWeek) {
                    dashEnd -= 2 * space
                }
                path.moveTo(dashStart, rect.top + context.dpToPixels(40))
                path.lineTo(dashEnd, rect.top + context.dpToPixels(40))
                canvas?.drawPath(path, pathPaint)
            }
            17 -> {
                textPaint.color = context.getColorCompat(R.color.color_FF6161)
                drawDashedCircle(canvas, rect, context.getColorCompat(R.color.color_FF6161), 18)
            }
        }
        // The size is set after the status branch but before baselineOf, because the baseline
        // depends on the paint's current text size: 16dp for regular days and 20dp for today.
        textPaint.textSize = context.dpToPixels(textSize)
        canvas?.drawText(date.localDate.dayOfMonth.toString(), rect.centerX().toFloat(), baselineOf(rect).toFloat(), textPaint)
    }

    /**
     * Returns the baseline that centers text vertically. For example, centerY 40 with fontMetrics
     * top -24 and bottom 6 gives 40 + 12 - 3 = 49.
     */
    private fun baselineOf(rect: Rect): Int {
        val fontMetrics = textPaint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        return (rect.centerY() - top / 2 - bottom / 2).toInt()
    }
}
