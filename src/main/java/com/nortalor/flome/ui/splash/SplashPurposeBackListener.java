/*
 * Passes a debounced tap on the ivBack view to SplashPurposeActivity.onClick, supplying the view
 * so the shared handler can tell it from the three choice views.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashPurposeBackListener extends DebouncingOnClickListener {
    final SplashPurposeActivity_ViewBinding binding;

    final SplashPurposeActivity activity;

    SplashPurposeBackListener(SplashPurposeActivity_ViewBinding binding, SplashPurposeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
