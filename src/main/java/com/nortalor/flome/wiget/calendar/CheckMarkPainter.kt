/*
 * Draws calendar day cells: the day number above the cell center, and below it either a check icon
 * or a ring. The choice comes from looking up the day's UTC start in seconds in the SparseIntArray
 * passed to setMarkedStates. Days outside the current month and disabled days draw nothing.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseIntArray
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.hxt.jiep.R
import com.necer.entity.NDate
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

class CheckMarkPainter(private var context: Context) : CalendarPainter {
    private val strokePaint = createPaint()
    private val textPaint = createPaint()
    private val circlePaint = createPaint()
    private val markPaint = createPaint()
    private val dashPaint = createPaint()
    private val checkIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.common_icon_checklist)

    private fun createPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        return paint
    }

    /**
     * Keyed by DateUtils.getUtcDayStartSeconds of a day. setMarkedStates keeps the caller's array
     * itself, and its values are read on the next draw.
     */
    private var markedStates = SparseIntArray()
    override fun onDrawNotCurrentMonth(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawDisableDate(canvas: Canvas?, rect: Rect?, date: NDate?) = Unit
    override fun onDrawCurrentMonthOrWeek(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        drawDate(nDate, canvas, rect, selected, 16)
    }

    override fun onDrawToday(canvas: Canvas?, rect: Rect, nDate: NDate, selected: Boolean) {
        drawDate(nDate, canvas, rect, selected, 16)
    }

    fun setMarkedStates(markedStateArray: SparseIntArray) {
        markedStates = markedStateArray
    }

    private fun drawDate(date: NDate, canvas: Canvas?, rect: Rect, selected: Boolean, textSize: Int) {
        textPaint.color = context.getColorCompat(R.color.color_333333)
        // The text size has to be set before any baselineOf call, because the text, icon and ring
        // positions all depend on textPaint's metrics.
        textPaint.textSize = context.dpToPixels(textSize)
        canvas?.drawText(date.localDate.dayOfMonth.toString(), rect.centerX().toFloat(), baselineOf(rect) - context.dpToPixels(8), textPaint)

        // A day missing from the array reads as 0 from SparseIntArray. A marked day shows the icon
        // with its top at the centered baseline, whatever its date.
        if (markedStates[DateUtils.getUtcDayStartSeconds(date.localDate.toDate())] == State.STATUS_BLOOD_MARK) {
            canvas?.drawBitmap(checkIcon, rect.centerX().toFloat() - checkIcon.width / 2F, baselineOf(rect).toFloat(), Paint(Paint.ANTI_ALIAS_FLAG))
        } else {
            // Unmarked days after today get no ring, only the number.
            if (date.localDate > LocalDate.now()) {
                return
            }
            drawStrokeCircle(canvas, rect, context.getColorCompat(R.color.color_999999), context.dpToPixels(1), context.dpToPixels(8))
        }
    }

    /**
     * Returns the baseline that centers text vertically in rect. For example, centerY 50 with top
     * -30 and bottom 8 gives 50 + 15 - 4 = 61.
     */
    private fun baselineOf(rect: Rect): Int {
        val fontMetrics = textPaint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        return (rect.centerY() - top / 2 - bottom / 2).toInt()
    }

    private fun drawStrokeCircle(canvas: Canvas?, rect: Rect, color: Int, strokeWidth: Float, radius: Float) {
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = color
        canvas?.drawCircle(rect.centerX().toFloat(), baselineOf(rect) + context.dpToPixels(8), radius, strokePaint)
    }
}
