package com.contrarywind.adapter;

/**
 * Stand-in for the contrarywind wheel's WheelAdapter, which is not served: the items a WheelView
 * shows, read each time it draws.
 */
public interface WheelAdapter<T> {

    /**
     * This stub has no indexOf, unlike the library's WheelAdapter.
     */
    int getItemsCount();

    T getItem(int index);
}
