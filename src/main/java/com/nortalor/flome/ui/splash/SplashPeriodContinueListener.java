/*
 * Passes a debounced tap on the btnContinue view to SplashPeriodActivity.onClick, supplying the
 * view so the shared handler can tell it from ivBack.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashPeriodContinueListener extends DebouncingOnClickListener {
    final SplashPeriodActivity_ViewBinding binding;

    final SplashPeriodActivity activity;

    SplashPeriodContinueListener(SplashPeriodActivity_ViewBinding binding, SplashPeriodActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
