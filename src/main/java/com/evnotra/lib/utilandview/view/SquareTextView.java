/*
 * Keeps a centred TextView square by measuring both dimensions against the width spec. It also
 * reports the width as the height to the superclass's size-change handling.
 */
package com.evnotra.lib.utilandview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 正方形TextView
 * 通常只用来显示一个数字
 */
public class SquareTextView extends AppCompatTextView {
    /**
     * setTextAlignment exists from API 17, which the annotation declares for each constructor.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(@NonNull Context context) {
        super(context);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public SquareTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass's size handling is told that the new height equals the new width,
        // matching the square measure.
        super.onSizeChanged(w, w, oldw, oldh);
    }

}
