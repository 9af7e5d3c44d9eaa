package com.evnotra.lib.utilandview.view;

/**
 * A view that counts up to a number.
 */
public interface IRiseNumber {
    void start();

    void withNumber(float number);

    void withNumber(int number);

    void setDuration(long duration);

    /**
     * The callback runs when a count reaches its last frame; null means none.
     */
    void setOnEndListener(RiseNumberTextView.EndListener callback);
}
