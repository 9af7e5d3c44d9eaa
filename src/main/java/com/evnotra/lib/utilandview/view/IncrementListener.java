package com.evnotra.lib.utilandview.view;

/**
 * Holds the stepping at the progress that incrementProgressBy has reached so far.
 */
final class IncrementListener implements SyncProgressBar.OnProgressChange {
    final SyncProgressBar bar;

    IncrementListener(SyncProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onProgressChanged(SyncProgressBar syncProgressBar, int progress) {
        // Uses >= rather than ==, so the bar also pauses when progress is already past the target.
        if (progress >= bar.incrementTargetProgress) {
            bar.pause();
        }
    }
}
