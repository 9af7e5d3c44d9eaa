/*
 * Connects a SplashCycleActivity to its layout. The constructor binds btnContinue, then ivBack,
 * and attaches a listener to each. Both listeners call the activity's single onClick(view), which
 * must branch on the view passed in. unbind() removes both listeners, clears the references, and
 * may run only once.
 */
package com.nortalor.flome.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SplashCycleActivity_ViewBinding implements Unbinder {
    private SplashCycleActivity target;

    private View continueView;

    private View backView;


    @UiThread
    public SplashCycleActivity_ViewBinding(final SplashCycleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btnContinue is missing from source; ivBack is then left unbound.
        view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onClick'");
        this.continueView = view;
        view.setOnClickListener(new SplashCycleContinueListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new SplashCycleBackListener(this, target));
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind(), so a repeat call fails here.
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
