package com.evnotra.lib.utilandview.view;

import android.animation.ValueAnimator;

final class IntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    IntUpdateListener(RiseNumberTextView view) {
        this.view = view;
    }

    /**
     * Shows each whole value; on the last frame the view stops and reports the end.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Uses toString of the animated value, so the number is shown with no grouping or
        // decimals.
        view.setText(valueAnimator.getAnimatedValue().toString());
        if (valueAnimator.getAnimatedFraction() >= 1) {
            // STOPPED is set first, so the end listener already sees the view as stopped.
            view.mPlayingState = RiseNumberTextView.STOPPED;
            if (view.mEndListener != null) view.mEndListener.onEndFinish();
        }
    }
}
