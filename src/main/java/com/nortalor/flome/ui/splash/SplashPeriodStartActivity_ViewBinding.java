/*
 * Connects a SplashPeriodStartActivity to its layout. The constructor binds btnContinue, then
 * ivBack, and gives each a listener. Both listeners call the activity's single onClick(view), so
 * the activity must branch on the view it receives. unbind() removes both listeners, nulls every
 * reference, and may run only once.
 */
package com.nortalor.flome.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SplashPeriodStartActivity_ViewBinding implements Unbinder {
    private SplashPeriodStartActivity target;

    private View continueView;

    private View backView;


    @UiThread
    public SplashPeriodStartActivity_ViewBinding(final SplashPeriodStartActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btnContinue is absent from source, with the quoted text in the message; ivBack
        // is then never bound.
        view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClick'");
        this.continueView = view;
        view.setOnClickListener(new SplashPeriodStartContinueListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new SplashPeriodStartBackListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind() lands here because the first call nulled target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.continueView.setOnClickListener(null);
            this.continueView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
