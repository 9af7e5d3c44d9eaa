/*
 * Turns a fixed date range into pager pages, with subclasses choosing the unit through getDistance
 * and building each page through createView. The page count and current index are computed once in
 * the constructor, so later changes to settings do not resize the pager. Each page view is its own
 * key: instantiateItem adds and returns it, isViewFromObject compares by identity, and destroyItem
 * removes it from the container.
 */
package app.calendar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.necer.utils.Attrs;
import com.necer.view.BaseCalendarView;

import org.joda.time.LocalDate;

/**
 * One page per unit from settings.startDateString to settings.endDateString inclusive. Page currentIndex shows startDate,
 * and other pages are offsets from it.
 */
public abstract class CalendarPagerAdapter extends PagerAdapter {
    protected Context context;
    protected Attrs settings;
    protected LocalDate startDate;
    protected int currentIndex;
    protected int count;

    public CalendarPagerAdapter(Context context, Attrs settings, LocalDate startDate) {
        this.context = context;
        this.settings = settings;
        this.startDate = startDate;
        LocalDate start = new LocalDate(settings.startDateString);
        LocalDate end = new LocalDate(settings.endDateString);
        // The range is inclusive, so a start and end in the same unit give distance 0 and one
        // page.
        count = getDistance(start, end, settings.firstDayOfWeek) + 1;
        currentIndex = getDistance(start, this.startDate, settings.firstDayOfWeek);
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return count;
    }

    protected abstract int getDistance(LocalDate start, LocalDate end, int firstDayOfWeek);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing currentIndex lets the subclass turn position into an offset from startDate,
        // position - currentIndex.
        View view = createView(context, settings.firstDayOfWeek, startDate, currentIndex, position);
        view.setTag(position);
        container.addView(view);
        return view;
    }

    protected abstract BaseCalendarView createView(Context context, int firstDayOfWeek, LocalDate startDate, int currentIndex, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
