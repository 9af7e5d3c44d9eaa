/*
 * Vertical bar that shows sync progress on a 0 to 100 scale with an animated image riding above
 * it. init inflates the layout and finds the ProgressBar and the image. start, resume and
 * incrementProgressBy post stepRunnable after STEP_ANIM_TIME milliseconds, while pause, stop and
 * detaching from the window remove it. progress, incrementTargetProgress and the bar are
 * package-private and reach the StepRunnable and IncrementListener helpers through this, and
 * registered OnProgressChange listeners receive the current progress.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evnotra.lib.utilandview.IdIds;
import com.evnotra.lib.utilandview.LayoutIds;
import com.evnotra.lib.utilandview.StyleableIds;

import java.util.ArrayList;

public class SyncProgressBar extends LinearLayout {

    static final int STEP_ANIM_TIME = 25;
    @Nullable private AnimationDrawable animDrawable;
    private ImageView topImgView;
    ProgressBar syncProgressBar;

    int progress = 0;
    int incrementTargetProgress = 0;

    private int innerWidth;
    private Runnable stepRunnable = new StepRunnable(this);

    private OnProgressChange incrementListener;
    private ArrayList<OnProgressChange> listeners;

    public SyncProgressBar(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SyncProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SyncProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SyncProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflate(context, LayoutIds.v_sync_progress_bar, this);
        listeners = new ArrayList<>();
        syncProgressBar = findViewById(IdIds.pb_sync);
        topImgView = findViewById(IdIds.img_progress);
        // Without attributes, as with the one-argument constructor, no drawable is set until
        // setAnimDrawable is called. A missing anim_drawable attribute yields null, which
        // setAnimDrawable accepts.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.SyncProgressBar);
            AnimationDrawable animDrawable = (AnimationDrawable) ta.getDrawable(StyleableIds.SyncProgressBar_anim_drawable);
            setAnimDrawable(animDrawable);
            ta.recycle();
        }
    }

    final void notifyProgressCallback() {
        for (OnProgressChange callback : listeners) {
            callback.onProgressChanged(this, progress);
        }
    }

    final void setImageViewPosition() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topImgView.getLayoutParams();
        // Multiplying before dividing keeps integer precision: with innerWidth 400 and progress
        // 25, the image sits 100 px from the left.
        lp.leftMargin = innerWidth * progress / 100;
        topImgView.setLayoutParams(lp);
    }

    public void addOnProgressChangeListener(@NonNull OnProgressChange listener) {
        listeners.add(listener);
    }

    public int getMaxProgress() {
        return syncProgressBar.getMax();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * increment the sync progress
     *
     * @param increment should be greater than 0
     *
     * <pre>
     * demo with a start:
     *    start();
     *    incrementProgressBy(15);
     *    incrementProgressBy(25);
     * </pre>
     */
    public void incrementProgressBy(int increment) {
        if (isMaxProgress()) return;
        // Requests accumulate and clamp at 100, so 15 then 25 targets 40, and 90 then 25 targets
        // 100.
        incrementTargetProgress += increment;
        incrementTargetProgress = Math.min(incrementTargetProgress, 100);
        // The listener is created and registered only once, so repeated calls do not add it again.
        if (incrementListener == null) {
            incrementListener = new IncrementListener(this);
            addOnProgressChangeListener(incrementListener);
        }
        resume();
    }

    public boolean isMaxProgress() {
        // Compares against a fixed 100, the same scale used for the target and the image offset,
        // not the ProgressBar's own max.
        return progress == 100;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending step so that it does not run after the view leaves its window.
        pause();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the span the image's left edge can travel, so at progress 100 the image ends at
        // the right padding.
        innerWidth = getWidth() - topImgView.getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void pause() {
        // Only pending step posts are removed; the animated drawable keeps playing.
        removeCallbacks(stepRunnable);
    }

    /**
     * Reset incrementProgressBy to {@link SyncProgressBar#getProgress()}
     */
    public void resetIncrementProgress() {
        incrementTargetProgress = 0;

        stop();
        // stop halts the drawable, so it is restarted here to keep the image animating after the
        // reset.
        if (animDrawable != null) animDrawable.start();
    }

    public void resume() {
        // Clearing first leaves at most one pending stepRunnable post from this view.
        pause();
        if (animDrawable != null) animDrawable.start();
        postDelayed(stepRunnable, STEP_ANIM_TIME);
    }

    public void setAnimDrawable(@Nullable AnimationDrawable animDrawable) {
        // The outgoing drawable is stopped before it is replaced, and passing null clears the
        // image.
        if (this.animDrawable != null) this.animDrawable.stop();
        this.animDrawable = animDrawable;
        topImgView.setImageDrawable(this.animDrawable);
    }

    public void setAnimDrawable(@DrawableRes int animDrawable) {
        // The resource must be an AnimationDrawable, or the cast throws ClassCastException.
        setAnimDrawable((AnimationDrawable) ContextCompat.getDrawable(getContext(), animDrawable));
    }

    /**
     * Set {@link SyncProgressBar#getProgress()} == 0
     */
    public void start() {
        pause();
        // Unlike stop, this neither redraws the bar and image nor notifies listeners, and
        // incrementTargetProgress keeps its value.
        progress = 0;
        resume();
    }

    public void stop() {
        pause();
        progress = 0;
        syncProgressBar.setProgress(progress);
        setImageViewPosition();

        if (animDrawable != null) animDrawable.stop();
        // Listeners, including the increment listener if it is registered, are told that progress
        // is 0.
        notifyProgressCallback();
    }

    public interface OnProgressChange {
        void onProgressChanged(SyncProgressBar syncProgressBar, int progress);
    }
}
