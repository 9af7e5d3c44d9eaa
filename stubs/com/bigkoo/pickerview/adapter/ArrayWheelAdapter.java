package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Stand-in for Android-PickerView's ArrayWheelAdapter, which is not served: the items of a list,
 * kept by reference, so later changes to the list show on the wheel's next draw.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An index out of range throws here, unlike the library's adapter, which gives an empty
        // string.
        return items.get(index);
    }
}
