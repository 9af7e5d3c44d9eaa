/*
 * Passes a debounced tap on the llyAvoidPreg view to SplashPurposeActivity.onClick. It supplies
 * the view so the shared handler can tell this choice from the other three.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SplashPurposeAvoidPregListener extends DebouncingOnClickListener {
    final SplashPurposeActivity_ViewBinding binding;

    final SplashPurposeActivity activity;

    SplashPurposeAvoidPregListener(SplashPurposeActivity_ViewBinding binding, SplashPurposeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
