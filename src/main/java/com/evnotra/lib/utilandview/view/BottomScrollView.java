/*
 * ScrollView that tells a registered listener, on each over-scroll away from the top, whether
 * vertical scrolling hit its limit.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到尽头的监听
 */
public class BottomScrollView extends ScrollView {
    private OnScrollToBottomListener onScrollToBottom;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean scrolledToBottom);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // scrollY > 0 rules out a clamp at the top, so clampedY true here means the bottom was
        // reached; at scrollY 0 the listener is not called.
        if (scrollY > 0 && onScrollToBottom != null) {
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    public void setOnScrollToBottomLintener(@Nullable OnScrollToBottomListener listener) {
        this.onScrollToBottom = listener;
    }

}
