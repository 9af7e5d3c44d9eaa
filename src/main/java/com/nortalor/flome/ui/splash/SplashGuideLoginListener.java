/*
 * Passes a debounced tap on the tvLogin view to SplashGuideActivity.onClick, supplying the view so
 * the shared handler can tell it from btnNew.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashGuideLoginListener extends DebouncingOnClickListener {
    final SplashGuideActivity_ViewBinding binding;

    final SplashGuideActivity activity;

    SplashGuideLoginListener(SplashGuideActivity_ViewBinding binding, SplashGuideActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
