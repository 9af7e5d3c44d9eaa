/*
 * Draws a horizontal page-fold effect over two page bitmaps around a drag point, mTouch; a value
 * of -1 in either coordinate hides the fold. doTouchEvent moves mTouch while the finger drags, and
 * on release it starts a Scroller that carries mTouch past one edge. computeScroll copies each
 * animated position back into mTouch and redraws. Drawing uses mWidth and mHeight, not the view's
 * measured size, so setViewSize and setBitmaps are expected to be set beforehand. After release,
 * reviseCheck reports which way the page turned.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class PageWidget extends View
{



    /**
     * Defaults only; setViewSize replaces them, and both the fold geometry and the release
     * animation are based on them.
     */
    private int             mWidth  = 320;
    private int             mHeight = 480;

    Bitmap                  mCurPageBitmap      = null;
    Bitmap                  mNextPageBitmap     = null;

    PointF                  mTouch              = new PointF();                     // 拖拽点

    ColorMatrixColorFilter  mColorMatrixFilter;
    Matrix                  mMatrix;

    private Paint           mPaint;
    private GradientDrawable shadowDrawableRL;  //从右到左
    private GradientDrawable shadowDrawableLR;  //从左到右

    boolean                 mIsRTandLB;


    private Scroller        mScroller;

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_LEFT = -1;

    /**
     * Holds one of the DIRECTION_ constants and is set only on ACTION_DOWN (cleared) and
     * ACTION_UP.
     */
    int scrollDirection = DIRECTION_NONE;
    private int lastTouchX;  //记录上次的触摸点X的位置

    /**
     * Fill colour of the strip between the fold line and the middle line, changeable through
     * setBgColor.
     */
    int bgColor = 0xfff0d5d9;
    boolean isToright;


    public PageWidget(@NonNull Context context)
    {
        super(context);

        perShadow();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);

        // A 4x5 ColorMatrix that scales each colour channel by 0.55 and adds 80, and scales alpha
        // to 0.2. A black pixel becomes 80,80,80 and a white one about 220. Full alpha 255 becomes
        // 51, so the page back appears as a pale, faint copy.
        float[] cm = new float[] {
                0.55f,
                0,
                0,
                0,
                80.0f,

                0,
                0.55f,
                0,
                0,
                80.0f,

                0,
                0,
                0.55f,
                0,
                80.0f,

                0,
                0,
                0,
                0.2f,
                0
        };

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(cm);
        mColorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        mMatrix = new Matrix(); 

        mScroller = new Scroller(getContext());

        // The -1,-1 sentinel makes drawPageEffect draw only the current page until a touch
        // arrives.
        mTouch = new PointF(-1, -1);
    }


    private void perShadow() {
        // Both drawables fade from a semi-opaque grey to the same grey at zero alpha, and differ
        // only in direction.
        int[] sgc={0xb0333333, 0x333333};

        shadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, sgc);
        shadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        shadowDrawableLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, sgc);
        shadowDrawableLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }


    public void abortAnimation()
    {
        if (!mScroller.isFinished())
        {
            mScroller.abortAnimation();
        }
    }

    @Override
    public void computeScroll()
    {

        // 调用startScroll的时候scroller.computeScrollOffset()返回true，
        if (mScroller.computeScrollOffset())
        {
            // Each frame of an animation started on ACTION_UP moves the drag point along the
            // Scroller's path, and the redraw request keeps computeScroll running until the
            // Scroller finishes.
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();

            mTouch.x = x;
            mTouch.y = y;


            postInvalidate(); 
        }

        super.computeScroll();
    }



    /**
     * Always returns true, so the caller is told every event was consumed.
     */
    public boolean doTouchEvent(@NonNull MotionEvent evt) {

        if (evt.getAction() == MotionEvent.ACTION_DOWN) {

            Log.d("test","pageWidget ACTION_DOWN");

            abortAnimation();
            scrollDirection = DIRECTION_NONE;

            // Records whether the press began in the left half of the width; this decides the
            // direction reported after release.
            isToright = isDragToRight(evt.getX());

            // A tap with no move then compares the release with its own press.
            lastTouchX = (int) evt.getX();
            mTouch.x = evt.getX();
            mTouch.y = evt.getY();
        }
        else if (evt.getAction() == MotionEvent.ACTION_MOVE) {

            Log.d("test","pageWidget ACTION_MOVE");

            // Keeps the previous drag position, so on release the direction reflects only the last
            // move step.
            lastTouchX = (int)mTouch.x;
            mTouch.x = evt.getX();
            mTouch.y = evt.getY();
            this.postInvalidate();
        }
        else if (evt.getAction() == MotionEvent.ACTION_UP) {

            Log.d("test","pageWidget ACTION_UP");

            int dx;
            // True when the last step moved toward larger x.
            if (lastTouchX < mTouch.x) { //右到左
                // 回弹到最后
                scrollDirection = isToright ? DIRECTION_NONE : DIRECTION_LEFT;
                // Sends the point 60px past the right edge: with mWidth 320 and x 200, dx is 180
                // and the animation ends at 380.
                dx = mWidth - (int)mTouch.x + 60;
            } else {
                scrollDirection = isToright ? DIRECTION_RIGHT : DIRECTION_NONE;
                // 回弹到最开始
                dx = 0 - (int)mTouch.x - mWidth - 60;
            }
            // Only x changes (dy 0), over 800 ms; computeScroll then drives the redraws.
            mScroller.startScroll((int) mTouch.x, (int) mTouch.y, dx, 0,
                    800);

            this.postInvalidate();
        }
        return true;
    }


    public boolean isAnimationFinished()
    {
        return mScroller.isFinished();
    }

    public boolean isDragToRight(float curX){
        // Uses integer half-width, so with mWidth 320 any x up to 160 counts as the left half.
        return curX <= mWidth / 2;
    }

    /**
     * Returns the direction decided at the last release: DIRECTION_NONE after a press, otherwise
     * the value set by doTouchEvent's ACTION_UP.
     */
    public int reviseCheck() {
        return scrollDirection;
    }


    private void drawBgImage(Canvas canvas, Path path) {
        if(mNextPageBitmap != null) {
            canvas.save();
            // Where the canvas rejects clipPath, the exception is ignored and the whole next page
            // is drawn unclipped.
            try {
                canvas.clipPath(path, Region.Op.INTERSECT);
            } catch (UnsupportedOperationException e) { 
            }
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.restore();
        }

    }

    private void drawForceImage(Canvas canvas) {
        if(mCurPageBitmap != null) {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        drawPageEffect(canvas);
    }


    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setBitmaps(@NonNull Bitmap bm1, @Nullable Bitmap bm2) {
        mCurPageBitmap = bm1;
        mNextPageBitmap = bm2;
    }


    public void setTouchXY(float x, float y)
    {
        mTouch.x = x;
        mTouch.y = y;
    }

    public void setViewSize(int w, int h)
    {
        this.mWidth = w;
        this.mHeight = h;
    }


    private void drawPageEffect(Canvas canvas) {
        Paint linePaint = new Paint();
        drawForceImage(canvas);  //强制绘制当前页面


        // Coordinates of -1, from the constructor or setTouchXY, mean no fold is shown.
        if(mTouch.x == -1 || mTouch.y == -1) {
            return;
        }

        //画折叠线
        canvas.drawLine(mTouch.x, 0, mTouch.x, mHeight, linePaint);

        //画折叠阴影
        shadowDrawableRL.setBounds((int)mTouch.x - 20, 0, (int)mTouch.x, mHeight);
        shadowDrawableRL.draw(canvas);


        //中线坐标
        float middleX = mTouch.x + (mWidth - mTouch.x)/2;
        //画折叠线
        canvas.drawLine(middleX, 0, middleX, mHeight, linePaint);
        //画折叠区填充色
        int left = (int) mTouch.x;   //填充区栅格的左边横坐标
        int top = 0;   //填充区栅格的上边纵坐标
        int right = (int) middleX;    //填充区栅格的右边横坐标
        int bottom = mHeight;  //填充区栅格的下边纵坐标
        Rect rect = new Rect(left, top, right, bottom);   //填充矩形区
        Paint paint = new Paint();    //定义画笔
        paint.setColor(bgColor);   //画笔设置为背景色
        canvas.drawRect(rect, paint);   //绘制填充矩形区


        //画已经折叠好的第一页背面
        paint = new Paint();
        paint.setColorFilter(mColorMatrixFilter);
        Matrix matrix = new Matrix();
        // Mirrors the current page horizontally, then shifts it so that its right edge lands on
        // the drag point. With bitmap width 320 and touch 100, bitmap x 320 maps to 100 and x 210
        // maps to 210, so the strip shows the page's right edge folded back.
        matrix.preScale(-1, 1);
        matrix.postTranslate(mCurPageBitmap.getWidth() + mTouch.x, 0);
        canvas.save();
        // The clip keeps the mirrored page inside the strip between the fold line and the middle
        // line.
        canvas.clipRect(rect);
        canvas.drawBitmap(mCurPageBitmap, matrix, paint);
        canvas.restore();

        //画折叠阴影
        int sub = 50;
        shadowDrawableRL.setBounds((int)middleX - sub, 0, (int)middleX, mHeight);
        shadowDrawableRL.draw(canvas);

        //画第二页
        Path path = new Path();
        // The next page shows only right of the middle line; left of the fold the current page
        // drawn first stays visible.
        path.addRect(new RectF(middleX, 0, mWidth, mHeight), Path.Direction.CW);
        drawBgImage(canvas, path);

        //画第二页阴影
        shadowDrawableLR.setBounds((int)middleX, 0, (int)middleX + sub, mHeight);
        shadowDrawableLR.draw(canvas);
    }






}
