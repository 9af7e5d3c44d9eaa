package com.nortalor.flome.wiget.calendar

import android.graphics.Canvas
import android.graphics.Rect
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.splash.SplashPeriodStartActivity
import com.hxt.jiep.R
import com.necer.entity.NDate
import org.joda.time.LocalDate

/**
 * Paints the months of the last-period screen: the chosen start day (the activity's
 * lastPeriodStart, epoch seconds of its local start) on a red disc, the days after today, which
 * can't be chosen, in grey; today in bold.
 */
class PeriodStartPainter(private val activity: SplashPeriodStartActivity) : DayNumberPainter(activity, 16) {

    override fun drawDay(canvas: Canvas?, rect: Rect, date: NDate) {
        // This compares calendar days, so the time of day never greys today.
        textPaint.color = activity.getColorCompat(
                if (date.localDate > LocalDate.now()) R.color.color_999999 else R.color.color_333333)
        // toDate() is the start of that local day in the default time zone. It is cut to Int
        // seconds so it can match lastPeriodStart, which must be stored the same way.
        if ((date.localDate.toDate().time / 1000L).toInt() == activity.lastPeriodStart) {
            // The disc has an 18 dp radius.
            drawDisc(canvas, rect, R.color.color_FF6161, activity.dpToPixels(18))
        }
    }
}
