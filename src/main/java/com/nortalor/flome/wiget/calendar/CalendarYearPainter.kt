package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodPredictor
import com.hxt.jiep.R
import com.necer.entity.NDate

/**
 * Paints the small months of the year view: each day number 10dp, coloured by the cached status
 * from PeriodPredictor (a red disc for recorded period days, a green one for the ovulation day, red
 * text for predicted period days, green text for fertile days); today in bold.
 */
class CalendarYearPainter(context: Context) : DayNumberPainter(context, 10) {

    override fun drawDay(canvas: Canvas?, rect: Rect, date: NDate) {
        textPaint.color = context.getColorCompat(R.color.color_333333)
        val dayStart = DateUtils.getUtcDayStartSeconds(date.localDate.toDate()).toLong()
        val radius = Math.min(rect.width(), rect.height()) * 0.4f
        when (PeriodPredictor.getCachedStatus(dayStart)) {
            11 -> drawDisc(canvas, rect, R.color.color_FF6161, radius)
            14 -> drawDisc(canvas, rect, R.color.color_0DC297, radius)
            15 -> textPaint.color = context.getColorCompat(R.color.color_0DC297)
            17 -> textPaint.color = context.getColorCompat(R.color.color_FF6161)
        }
    }
}
