/*
 * Connects a SplashGuideActivity to its layout. The constructor binds btnNew, then tvLogin, and
 * attaches a listener to each. Both listeners call the activity's single onClick(view), so it
 * distinguishes them by the view received. unbind() removes both listeners, clears the references,
 * and may run only once.
 */
package com.nortalor.flome.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SplashGuideActivity_ViewBinding implements Unbinder {
    private SplashGuideActivity target;

    private View newView;

    private View loginView;


    @UiThread
    public SplashGuideActivity_ViewBinding(final SplashGuideActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btnNew is missing from source; tvLogin is then never looked up.
        view = Utils.findRequiredView(source, R.id.btnNew, "method 'onClick'");
        this.newView = view;
        view.setOnClickListener(new SplashGuideNewListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
        this.loginView = view;
        view.setOnClickListener(new SplashGuideLoginListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind() reaches here because target was nulled the first time.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.newView.setOnClickListener(null);
            this.newView = null;
            this.loginView.setOnClickListener(null);
            this.loginView = null;
        }
    }
}
