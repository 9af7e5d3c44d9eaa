/*
 * RadioButton that paints its button drawable itself, in a fixed 45 by 60 dp box centred
 * horizontally and placed vertically by gravity, plus an optional small red dot. setButtonDrawable
 * keeps the drawable in its own field, drawableStateChanged keeps its state in step, and onDraw
 * paints it after the normal text drawing.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.evnotra.lib.utilandview.util.DensityUtils;

public class CenterRadioButton extends AppCompatRadioButton {
    private Drawable mButtonDrawable;
    private boolean showRed = false;

    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Copying states such as checked or pressed lets a state-list drawable switch images;
        // invalidate is needed because onDraw paints it.
        if (mButtonDrawable != null) {
            int[] myDrawableState = getDrawableState();
            // Set the state of the Drawable
            mButtonDrawable.setState(myDrawableState);

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Drawable buttonDrawable = mButtonDrawable;
        final int drawableHeight = DensityUtils.dpToPx(60.0F);
        final int drawableWidth = DensityUtils.dpToPx(45.0F);
        if (buttonDrawable != null) {
            final int gravity = getGravity();
            final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Keeps the view at least as tall as the drawable box, replacing the minimum taken
            // from the drawable's intrinsic height.
            setMinHeight(drawableHeight);
            int y = 0;
            // Any other vertical gravity, such as top, leaves y at 0; with a 200 px height and a
            // 60 dp box of 180 px, centre gives y = 10 and bottom gives y = 20.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - drawableHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - drawableHeight) / 2;
                    break;
            }
            int x = (getWidth() - drawableWidth) / 2;
            buttonDrawable.setBounds(x, y, x + drawableWidth, drawableHeight + y);
            buttonDrawable.draw(canvas);
        }
        if (showRed) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The dot's centre sits 5 dp in from the right edge of the drawable box and 20 dp from
            // the top whatever the gravity, with a 3 dp radius.
            canvas.drawCircle((getWidth() - drawableWidth) / 2 + drawableWidth - DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(20.0F),
                    DensityUtils.dpToPx(3.0F), paint);
        }
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        // The superclass method is not called, so the drawable is kept only in this field and
        // painted by onDraw.
        if (mButtonDrawable != drawable) {
            if (mButtonDrawable != null) {
                // The old drawable is detached and its scheduled callbacks removed, so it no
                // longer invalidates this view.
                mButtonDrawable.setCallback(null);
                unscheduleDrawable(mButtonDrawable);
            }
            mButtonDrawable = drawable;
            if (drawable != null) {
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                drawable.setVisible(getVisibility() == VISIBLE, false);
                setMinHeight(drawable.getIntrinsicHeight());
            }
        }
    }

    public void setShowRed(boolean showRed) {
        this.showRed = showRed;
        invalidate();
    }
}
