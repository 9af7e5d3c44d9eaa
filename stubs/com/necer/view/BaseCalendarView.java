package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.calendar.WeekCalendar;
import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * Stand-in for ncalendar's BaseCalendarView (com.necer.view.BaseCalendarView), which is not
 * served: a grid of day cells, seven a row, that fills the view. Each cell is drawn by the
 * CalendarPainter (that of the WeekCalendar holding the view; a subclass shown elsewhere overrides
 * getCalendarPainter), and a tap on a selectable day goes to onClickDate.
 */
public abstract class BaseCalendarView extends View {
    protected LocalDate mInitialDate;
    protected List<LocalDate> mDateList;
    private LocalDate mSelectDate;
    private boolean mIsDrawSelect;
    private final GestureDetector mGestureDetector;

    public BaseCalendarView(Context context, LocalDate initialDate, int firstDayOfWeek) {
        super(context);
        mInitialDate = initialDate;
        mDateList = getDateList(initialDate, firstDayOfWeek);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (getWidth() == 0 || getHeight() == 0) {
                    return false;
                }
                int column = Math.max(0, Math.min(6, (int) (e.getX() * 7 / getWidth())));
                int row = Math.max(0, Math.min(getLineNum() - 1, (int) (e.getY() * getLineNum() / getHeight())));
                LocalDate date = mDateList.get(row * 7 + column);
                if (isAvailable(date)) {
                    onClickDate(date);
                }
                return true;
            }
        });
    }

    /**
     * The days the view shows, a whole number of weeks.
     */
    protected abstract List<LocalDate> getDateList(LocalDate initialDate, int firstDayOfWeek);

    protected abstract boolean isCurrentMonthOrWeek(LocalDate date);

    protected abstract void onClickDate(LocalDate date);

    public int getLineNum() {
        return mDateList.size() / 7;
    }

    /**
     * The selection is drawn (painters get isSelected true for that day) only when isDraw.
     */
    public void setSelectDate(LocalDate localDate, boolean isDraw) {
        mSelectDate = localDate;
        mIsDrawSelect = isDraw;
        invalidate();
    }

    protected CalendarPainter getCalendarPainter() {
        return getParent() instanceof WeekCalendar ? ((WeekCalendar) getParent()).getCalendarPainter() : null;
    }

    protected boolean isAvailable(LocalDate date) {
        return !(getParent() instanceof WeekCalendar) || ((WeekCalendar) getParent()).isAvailable(date);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarPainter painter = getCalendarPainter();
        if (painter == null) {
            return;
        }
        LocalDate today = new LocalDate();
        int lineNum = getLineNum();
        for (int i = 0; i < mDateList.size(); i++) {
            LocalDate date = mDateList.get(i);
            int row = i / 7;
            int column = i % 7;
            Rect rect = new Rect(column * getWidth() / 7, row * getHeight() / lineNum,
                    (column + 1) * getWidth() / 7, (row + 1) * getHeight() / lineNum);
            NDate nDate = new NDate(date);
            boolean isSelected = mIsDrawSelect && date.equals(mSelectDate);
            if (!isCurrentMonthOrWeek(date)) {
                painter.onDrawNotCurrentMonth(canvas, rect, nDate);
            } else if (!isAvailable(date)) {
                painter.onDrawDisableDate(canvas, rect, nDate);
            } else if (date.equals(today)) {
                painter.onDrawToday(canvas, rect, nDate, isSelected);
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, rect, nDate, isSelected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
