/*
 * Passes a debounced tap on the ivBack view to SplashCycleActivity.onClick, supplying the view so
 * the shared handler can tell it from btnContinue.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashCycleBackListener extends DebouncingOnClickListener {
    final SplashCycleActivity_ViewBinding binding;

    final SplashCycleActivity activity;

    SplashCycleBackListener(SplashCycleActivity_ViewBinding binding, SplashCycleActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
