/*
 * WeekCalendar subclass with no drawing of its own. notifyViewAgain lets outside code trigger the
 * parent's notifyView refresh.
 */
package com.nortalor.flome.wiget.calendar

import android.content.Context
import android.util.AttributeSet
import com.necer.calendar.WeekCalendar
import com.necer.painter.CalendarPainter
import com.necer.utils.Attrs

class HomeWeekCalendar : WeekCalendar {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: Attrs?, painter: CalendarPainter?) : super(context, attrs, painter)

    fun notifyViewAgain() {// 这里调用父类的notifyView()

        notifyView()
    }

}
