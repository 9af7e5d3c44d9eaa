/*
 * A ViewPager whose finger swiping depends on one flag. isScroll starts false, so the pager never
 * intercepts touches from its children and takes every touch it receives itself, which leaves page
 * changes to code alone. setScroll(true) hands both calls back to ViewPager's own handling.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的viewpager
 */
public class NoScrollViewPager extends ViewPager {
    //是否可以滑动
    private boolean isScroll;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   属性集合
     */
    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves the gesture with the child views, so taps inside a page still
        // reach them.
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Claiming the event keeps it from going on to the parents while the pager stays put.
        return true;
    }

    /**
     * 设置是否可以滑动
     *
     * @param scroll 是否滑动
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
