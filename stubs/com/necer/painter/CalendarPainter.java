package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.necer.entity.NDate;

/**
 * Stand-in for ncalendar's CalendarPainter (com.necer.painter.CalendarPainter), which is not
 * served: draws one day cell of a month or week view into its rect. Each cell gets exactly one of
 * the calls: a day outside the shown month, a day outside the selectable interval, today, or any
 * other day of the shown month or week; selected tells whether it is the drawn selection.
 */
public interface CalendarPainter {

    void onDrawToday(Canvas canvas, Rect rect, NDate nDate, boolean isSelected);

    void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate nDate, boolean isSelected);

    void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate nDate);

    void onDrawDisableDate(Canvas canvas, Rect rect, NDate nDate);
}
