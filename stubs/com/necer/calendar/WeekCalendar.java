package com.necer.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.necer.entity.NDate;
import com.necer.listener.OnClickWeekViewListener;
import com.necer.listener.OnWeekSelectListener;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Attrs;
import com.necer.utils.Util;
import com.necer.view.BaseCalendarView;

import org.joda.time.LocalDate;

import app.calendar.adapter.WeekPagerAdapter;

/**
 * Stand-in for ncalendar's WeekCalendar (com.necer.calendar.WeekCalendar), which is not served: a
 * ViewPager with one WeekView page per week of the date interval (the library's own pager adapter,
 * app.calendar.adapter.WeekPagerAdapter), drawn by the CalendarPainter. It holds one selected date,
 * today at first: a tap selects a day, paging moves the selection by as many weeks (kept in the
 * interval), jumpDate/toToday select a date and page to it. The OnWeekSelectListener hears the
 * first selection (posted once it is set, so its caller has finished setting up), every change of
 * the selection, and every tap.
 * From XML it takes the default Attrs.
 */
public class WeekCalendar extends ViewPager implements OnClickWeekViewListener {
    private final Attrs mAttrs;
    private CalendarPainter mCalendarPainter;
    private OnWeekSelectListener mOnWeekSelectListener;
    private WeekPagerAdapter mWeekPagerAdapter;
    private LocalDate mPagerDate;
    private LocalDate mSelectDate = new LocalDate();

    public WeekCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mAttrs = new Attrs();
        init();
    }

    public WeekCalendar(Context context, Attrs attrs, CalendarPainter calendarPainter) {
        super(context);
        mAttrs = attrs;
        mCalendarPainter = calendarPainter;
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int selectPosition = getPosition(mSelectDate);
                if (position != selectPosition) {
                    select(clamp(mSelectDate.plusWeeks(position - selectPosition)), false);
                }
            }
        });
        setPages();
    }

    /**
     * New pages for the interval, on the week of the selected date (moved into the interval).
     */
    private void setPages() {
        mSelectDate = clamp(mSelectDate);
        mPagerDate = mSelectDate;
        mWeekPagerAdapter = new WeekPagerAdapter(getContext(), mAttrs, mPagerDate, this);
        setAdapter(mWeekPagerAdapter);
        setCurrentItem(mWeekPagerAdapter.getCurrentPosition(), false);
    }

    private int getPosition(LocalDate date) {
        return mWeekPagerAdapter.getCurrentPosition() + Util.getIntervalWeek(mPagerDate, date, mAttrs.firstDayOfWeek);
    }

    private LocalDate clamp(LocalDate date) {
        LocalDate startDate = new LocalDate(mAttrs.startDateString);
        LocalDate endDate = new LocalDate(mAttrs.endDateString);
        return date.isBefore(startDate) ? startDate : date.isAfter(endDate) ? endDate : date;
    }

    public boolean isAvailable(LocalDate date) {
        return clamp(date).equals(date);
    }

    private void select(LocalDate date, boolean isClick) {
        boolean changed = !date.equals(mSelectDate);
        mSelectDate = date;
        notifyView();
        if ((changed || isClick) && mOnWeekSelectListener != null) {
            mOnWeekSelectListener.onWeekSelect(new NDate(date), isClick);
        }
    }

    /**
     * Redraws every page with the selected date.
     */
    protected void notifyView() {
        for (int i = 0; i < getChildCount(); i++) {
            ((BaseCalendarView) getChildAt(i)).setSelectDate(mSelectDate, true);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((BaseCalendarView) child).setSelectDate(mSelectDate, true);
    }

    @Override
    public void onClickCurrentWeek(LocalDate localDate) {
        select(localDate, true);
    }

    /**
     * Both dates "yyyy-MM-dd", both included.
     */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        mAttrs.startDateString = startFormatDate;
        mAttrs.endDateString = endFormatDate;
        setPages();
    }

    public void jumpDate(String formatDate) {
        LocalDate date = clamp(new LocalDate(formatDate));
        select(date, false);
        setCurrentItem(getPosition(date), Math.abs(getPosition(date) - getCurrentItem()) == 1);
    }

    public void toToday() {
        jumpDate(new LocalDate().toString());
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        mCalendarPainter = calendarPainter;
        notifyView();
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setOnWeekSelectListener(OnWeekSelectListener onWeekSelectListener) {
        mOnWeekSelectListener = onWeekSelectListener;
        post(() -> {
            if (mOnWeekSelectListener != null) {
                mOnWeekSelectListener.onWeekSelect(new NDate(mSelectDate), false);
            }
        });
    }
}
