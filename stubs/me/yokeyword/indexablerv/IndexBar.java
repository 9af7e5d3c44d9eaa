package me.yokeyword.indexablerv;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.indexbar.ColorRes;
import app.indexbar.DimenRes;
import app.indexbar.DrawableRes;
import app.indexbar.StyleableRes;

/**
 * Part of the indexablerv stand-in: the column of indexes at the right of IndexableLayout, styled
 * by the IndexableRecyclerView attributes; touching an index reports it to the layout.
 */
final class IndexBar extends View {
    private final IndexableLayout layout;
    final int barWidth;
    private final int textColor;
    private final int selectedTextColor;
    private final float textSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;

    IndexBar(IndexableLayout layout, AttributeSet attrs) {
        super(layout.getContext());
        this.layout = layout;
        Resources res = getResources();
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.IndexableRecyclerView);
        Drawable background = a.getDrawable(StyleableRes.IndexableRecyclerView_indexBar_background);
        setBackground(background != null ? background : ContextCompat.getDrawable(getContext(), DrawableRes.dafault_indexBar_background));
        barWidth = a.getDimensionPixelSize(StyleableRes.IndexableRecyclerView_indexBar_layout_width,
                res.getDimensionPixelSize(DimenRes.default_indexBar_layout_width));
        selectedTextColor = a.getColor(StyleableRes.IndexableRecyclerView_indexBar_selectedTextColor,
                ContextCompat.getColor(getContext(), ColorRes.default_indexBar_selectedTextColor));
        textColor = a.getColor(StyleableRes.IndexableRecyclerView_indexBar_textColor,
                ContextCompat.getColor(getContext(), ColorRes.default_indexBar_textColor));
        paint.setTextSize(a.getDimension(StyleableRes.IndexableRecyclerView_indexBar_textSize,
                res.getDimension(DimenRes.default_indexBar_textSize)));
        textSpace = a.getDimension(StyleableRes.IndexableRecyclerView_indexBar_textSpace,
                res.getDimension(DimenRes.default_indexBar_textSpace));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float rowHeight() {
        return paint.getTextSize() + textSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (layout.indexes.size() * rowHeight() + textSpace) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(barWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < layout.indexes.size(); i++) {
            paint.setColor(i == selected ? selectedTextColor : textColor);
            canvas.drawText(layout.indexes.get(i), getWidth() / 2f, getPaddingTop() + (i + 1) * rowHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = layout.indexes.size();
        if (count == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = (int) ((event.getY() - getPaddingTop() - textSpace / 2) / rowHeight());
                i = Math.max(0, Math.min(count - 1, i));
                if (i != selected) {
                    selected = i;
                    layout.onIndexTouched(i);
                    invalidate();
                }
                return true;
            default:
                selected = -1;
                layout.onIndexTouched(-1);
                invalidate();
                return true;
        }
    }
}
