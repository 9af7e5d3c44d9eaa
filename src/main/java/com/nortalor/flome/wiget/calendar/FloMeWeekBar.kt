/*
 * Draws the row of week-day names as evenly spaced columns across the TextView's content area. It
 * uses the TextView's own paint, so that view's text size and color apply. The order comes from
 * DateFormatUtil.getDayNames and is rotated by one when the NCalendar firstDayOfWeek attribute is
 * Monday.
 */
package com.nortalor.flome.wiget.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.AppCompatTextView
import android.text.TextPaint
import android.util.AttributeSet
import com.nortalor.flome.R
import com.nortalor.flome.utils.DateFormatUtil
import com.necer.utils.Attrs

class FloMeWeekBar @SuppressLint("CustomViewStyleable") @JvmOverloads
constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    private val textPaint: TextPaint
    private var days: List<String> = DateFormatUtil.getDayNames()
    // Week start read from the NCalendar styleable; Monday shifts the labels by one day,
    // anything else keeps getDayNames order.
    private var firstDayOfWeek = Attrs.SUNDAY

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This is the content size inside the padding. Each of the days.size columns is width /
        // days.size wide, using integer division, so a 700px width with 7 names gives 100px
        // columns starting at paddingLeft + 100 * index.
        val width = measuredWidth - paddingRight - paddingLeft
        val height = measuredHeight - paddingTop - paddingBottom
        days.forEachIndexed { index, _ ->
            val rect = Rect(paddingLeft + index * width / days.size, paddingTop,
                    paddingLeft + (index + 1) * width / days.size, paddingTop + height)
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            // Centers the text vertically: the baseline is centerY minus the mean of the font's
            // top and bottom.
            val baseLineY = (rect.centerY() - top / 2 - bottom / 2).toInt()

            val day = if (firstDayOfWeek == Attrs.MONDAY) {
                // With Monday first, column i shows label i+1, and the last column wraps back to label
                // 0.
                days[(index + 1).let { if (it > days.size - 1) 0 else it }]
            } else {
                days[index]
            }
            canvas.drawText(day, rect.centerX().toFloat(), baseLineY.toFloat(), textPaint)
        }
    }

    init {
        if (context != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar)
            if (typedArray != null) {
                // Defaults to Sunday when unset.
                firstDayOfWeek = typedArray.getInt(R.styleable.NCalendar_firstDayOfWeek, Attrs.SUNDAY)
                typedArray.recycle()
            }
        }
        // Shares the TextView's paint object; with center alignment, the x passed to drawText is
        // the column's center.
        textPaint = paint
        textPaint.textAlign = Paint.Align.CENTER
    }
}
