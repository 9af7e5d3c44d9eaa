package com.evnotra.lib.utilandview.view;

/**
 * One step of the bar: raises the progress by one, moves the icon, and posts itself again until
 * the bar is full. The listeners hear of the step last, so one of them can pause the next step.
 */
final class StepRunnable implements Runnable {
    final SyncProgressBar bar;

    StepRunnable(SyncProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        // Returning at max keeps a late or extra post from pushing progress past the maximum.
        if (bar.isMaxProgress()) return;
        bar.progress++;
        bar.syncProgressBar.setProgress(bar.progress);
        bar.setImageViewPosition();
        if (!bar.isMaxProgress()) bar.postDelayed(this, SyncProgressBar.STEP_ANIM_TIME);
        bar.notifyProgressCallback();
    }
}
