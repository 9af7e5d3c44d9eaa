/*
 * Shows a number that counts up to a target in a TextView. A withNumber overload stores the
 * target, picks a starting value from it and records whether the count is integer or float. start
 * then runs a ValueAnimator from that start to the target over duration milliseconds, handing each
 * frame to an update listener built around this view. mPlayingState guards start, so a second call
 * while RUNNING does nothing.
 */
package com.evnotra.lib.utilandview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evnotra.lib.utilandview.ColorIds;

import java.text.DecimalFormat;

/**
 * 一个控件显示动态增长数字的 TextView
 */
public class RiseNumberTextView extends AppCompatTextView implements IRiseNumber {

    static final int STOPPED = 0;

    private static final int RUNNING = 1;

    private long duration = 1500;

    private float number;

    private float fromNumber;

    int mPlayingState = STOPPED;

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 3.14159 formats as
     * 3.14 and 0.5 as 0.50.
     */
    DecimalFormat fnum = new DecimalFormat("##0.00");

    /**
     * The value 1 selects the int animation in start and any other value selects the float one;
     * the int overloads set 1 and the float overload sets 2.
     */
    private int numberType = 2;

    EndListener mEndListener = null;


    public RiseNumberTextView(@NonNull Context context) {
        super(context);
    }

    public RiseNumberTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor applies the common text colour and a size of 30sp; the other two
        // constructors keep the inherited look.
        setTextColor(context.getResources().getColor(ColorIds.common_text));
        setTextSize(30);
    }

    public RiseNumberTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void runFloat() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromNumber, number);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new FloatUpdateListener(this));
        valueAnimator.start();
    }

    private void runInt() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) fromNumber, (int) number);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new IntUpdateListener(this));
        valueAnimator.start();
    }

    /**
     * 是否正在播放动画
     */
    public boolean isRunning() {
        return (mPlayingState == RUNNING);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //只展示2位小数
        fnum = new DecimalFormat("##0.00");
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        this.mEndListener = callback;
    }

    @Override
    public void start() {
        if (!isRunning()) {
            mPlayingState = RUNNING;
            if (numberType == 1) {
                runInt();
            } else {
                runFloat();
            }
        }
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        numberType = 2;
        // For 2500, sizeOfInt gives 4 digits, so the start is 2500 minus 10^3, which is 1500. At
        // or below 1000 the count starts from half, so 800 starts at 400.
        if (number > 1000) {
            int length = sizeOfInt((int) number);
            float tempResult = (float) Math.pow(10, length - 1);
            fromNumber = number - tempResult;//number-(length-1)pow10
        } else {
            fromNumber = number / 2;
        }
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        numberType = 1;
        // This steps back one order less than the float overload: 2500 has 4 digits, so it starts
        // at 2500 minus 10^2, which is 2400. At or below 1000, number / 2 is integer division, so
        // 7 starts at 3.
        if (number > 1000) {
            int length = sizeOfInt(number);
            float tempResult = (float) Math.pow(10, length - 2);
            fromNumber = number - tempResult;//number-(length-2)pow10
        } else {
            fromNumber = number / 2;
        }
    }

    public void withNumber(int number, int start) {
        this.number = number;
        numberType = 1;
        fromNumber = start;
    }

    static final int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE };

    // Requires positive x
    static int sizeOfInt(int x) {
        // Counts decimal digits by finding the first bound in sizeTable that is not below x, so
        // 4821 stops at 9999 and returns 4. Zero or a negative x stops at the first entry and
        // returns 1.
        for (int i = 0; ; i++) {
            if (x <= sizeTable[i]) {
                return i + 1;
            }
        }
    }

    public interface EndListener {
        void onEndFinish();
    }
}
