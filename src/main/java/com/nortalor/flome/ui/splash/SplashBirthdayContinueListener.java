/*
 * Passes a debounced tap on the btnContinue view to SplashBirthdayActivity.onClick. It supplies
 * the view so the shared handler can tell this tap from one on ivBack.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashBirthdayContinueListener extends DebouncingOnClickListener {
    final SplashBirthdayActivity_ViewBinding binding;

    final SplashBirthdayActivity activity;

    SplashBirthdayContinueListener(SplashBirthdayActivity_ViewBinding binding, SplashBirthdayActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
