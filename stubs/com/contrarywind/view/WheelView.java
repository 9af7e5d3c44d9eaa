/*
 * Rows are drawn flat, one item height apart, and only the centre row gets a different paint. The
 * library's WheelView instead narrows and squeezes the rows away from the centre so the items look
 * as if they sit on a turning drum. What this view draws therefore shows nothing about how the
 * real wheel looks.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the contrarywind WheelView (com.contrarywind.view.WheelView), which is not served:
 * a vertical wheel of the adapter's items as text, showItemCount rows high, the centre row between
 * two divider lines in the centre colour. A drag scrolls it, a fling spins it, a tap on a row
 * brings that row to the centre; it then comes to rest on the nearest item, which becomes the
 * current item (the listener hears it when it changed). Cyclic wheels wrap around.
 */
public class WheelView extends View {
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SETTLE = 2;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private boolean isLoop = true;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 7;
    private int selectedItem;
    /** The item at the centre, in items; fractional while moving. */
    private float position;
    private int mode = IDLE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setColor(0xFFA8A8A8);
        paintCenterText.setColor(0xFF2A2A2A);
        paintIndicator.setColor(0xFFD5D5D5);
        setTextSize(18);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                mode = IDLE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position = limit(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int count = adapter.getItemsCount();
                scroller.fling(0, Math.round(position * itemHeight()), 0, (int) -velocityY, 0, 0,
                        isLoop ? Integer.MIN_VALUE / 2 : 0, isLoop ? Integer.MAX_VALUE / 2 : Math.round((count - 1) * itemHeight()));
                mode = FLING;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollTo(Math.round(position) + Math.round((e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    private float itemHeight() {
        return paintCenterText.getTextSize() * lineSpacingMultiplier;
    }

    private float limit(float items) {
        return isLoop ? items : Math.max(0, Math.min(adapter.getItemsCount() - 1, items));
    }

    private void scrollTo(int item) {
        float target = limit(item);
        float height = itemHeight();
        scroller.startScroll(0, Math.round(position * height), 0, Math.round((target - position) * height), 250);
        mode = SETTLE;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / itemHeight();
            invalidate();
        } else if (mode == FLING) {
            scrollTo(Math.round(position));
        } else if (mode == SETTLE) {
            mode = IDLE;
            int count = adapter.getItemsCount();
            int item = Math.round(position);
            item = isLoop ? (item % count + count) % count : item;
            position = item;
            invalidate();
            if (item != selectedItem) {
                selectedItem = item;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(item);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrollTo(Math.round(position));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
            width = Math.max(width, paintCenterText.measureText(String.valueOf(adapter.getItem(i))));
        }
        setMeasuredDimension(resolveSize(Math.max(getSuggestedMinimumWidth(), Math.round(width + paintCenterText.getTextSize() * 2)), widthMeasureSpec),
                resolveSize(Math.round(itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - height / 2, getWidth(), centerY - height / 2, paintIndicator);
        canvas.drawLine(0, centerY + height / 2, getWidth(), centerY + height / 2, paintIndicator);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int rows = (int) Math.ceil(getHeight() / height / 2) + 1;
        int first = (int) Math.floor(position);
        for (int i = first - rows; count > 0 && i <= first + rows; i++) {
            int item = isLoop ? (i % count + count) % count : i;
            if (item < 0 || item >= count) {
                continue;
            }
            Paint paint = Math.abs(i - position) < 0.5f ? paintCenterText : paintOuterText;
            float y = centerY + (i - position) * height;
            canvas.drawText(String.valueOf(adapter.getItem(item)), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public void setTypeface(Typeface font) {
        paintOuterText.setTypeface(font);
        paintCenterText.setTypeface(font);
        requestLayout();
        invalidate();
    }

    public Typeface getTypeface() {
        return paintCenterText.getTypeface();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the item at once, without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        mode = IDLE;
        selectedItem = currentItem;
        position = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    /**
     * The size in sp.
     */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setShowItemCount(int showItemCount) {
        itemsVisible = showItemCount;
        requestLayout();
        invalidate();
    }
}
