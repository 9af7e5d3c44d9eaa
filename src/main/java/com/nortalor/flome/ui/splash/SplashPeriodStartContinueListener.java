/*
 * Passes a debounced tap on the btnContinue view to SplashPeriodStartActivity.onClick. It supplies
 * the view so the shared handler can tell this tap from one on ivBack.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashPeriodStartContinueListener extends DebouncingOnClickListener {
    final SplashPeriodStartActivity_ViewBinding binding;

    final SplashPeriodStartActivity activity;

    SplashPeriodStartContinueListener(SplashPeriodStartActivity_ViewBinding binding, SplashPeriodStartActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
