package com.evnotra.lib.utilandview.view;

import android.animation.ValueAnimator;

final class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RiseNumberTextView view;

    FloatUpdateListener(RiseNumberTextView view) {
        this.view = view;
    }

    /**
     * Shows each value with two decimals; on the last frame the view stops and reports the end.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.setText(view.fnum.format(valueAnimator.getAnimatedValue()));
        if (valueAnimator.getAnimatedFraction() >= 1) {
            // The state is set before the end callback runs, so the listener already sees STOPPED
            // when a fraction of 1 marks the final frame.
            view.mPlayingState = RiseNumberTextView.STOPPED;
            if (view.mEndListener != null) view.mEndListener.onEndFinish();
        }
    }
}
