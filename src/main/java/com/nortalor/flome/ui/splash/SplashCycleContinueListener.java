/*
 * Passes a debounced tap on the btnContinue view to SplashCycleActivity.onClick, supplying the
 * view so the shared handler can tell it from ivBack.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashCycleContinueListener extends DebouncingOnClickListener {
    final SplashCycleActivity_ViewBinding binding;

    final SplashCycleActivity activity;

    SplashCycleContinueListener(SplashCycleActivity_ViewBinding binding, SplashCycleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
