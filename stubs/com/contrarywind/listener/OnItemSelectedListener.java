package com.contrarywind.listener;

/**
 * Stand-in for the contrarywind wheel's OnItemSelectedListener, which is not served: the wheel
 * came to rest on another item after a drag, fling or tap.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
