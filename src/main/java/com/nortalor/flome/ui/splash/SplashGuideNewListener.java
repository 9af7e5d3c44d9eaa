/*
 * Passes a debounced tap on the btnNew view to SplashGuideActivity.onClick, supplying the view so
 * the shared handler can tell it from tvLogin.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashGuideNewListener extends DebouncingOnClickListener {
    final SplashGuideActivity_ViewBinding binding;

    final SplashGuideActivity activity;

    SplashGuideNewListener(SplashGuideActivity_ViewBinding binding, SplashGuideActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
