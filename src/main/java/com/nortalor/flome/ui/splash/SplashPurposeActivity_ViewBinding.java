/*
 * Connects a SplashPurposeActivity to its layout. The constructor binds llyTrackCycle,
 * llyAvoidPreg, llyTryConceive and ivBack in that order, giving each its own listener. All four
 * listeners call the activity's single onClick(view), so the activity tells the choices apart only
 * by the view it receives. unbind() clears all four listeners and references, and may run only
 * once.
 */
package com.nortalor.flome.ui.splash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SplashPurposeActivity_ViewBinding implements Unbinder {
    private SplashPurposeActivity target;

    private View trackCycleView;

    private View avoidPregView;

    private View tryConceiveView;

    private View backView;


    @UiThread
    public SplashPurposeActivity_ViewBinding(final SplashPurposeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from source. For example, a missing
        // llyTryConceive leaves the first two views with listeners attached, while llyTryConceive
        // and ivBack get none.
        view = Utils.findRequiredView(source, R.id.llyTrackCycle, "method 'onClick'");
        this.trackCycleView = view;
        view.setOnClickListener(new SplashPurposeTrackCycleListener(this, target));
        view = Utils.findRequiredView(source, R.id.llyAvoidPreg, "method 'onClick'");
        this.avoidPregView = view;
        view.setOnClickListener(new SplashPurposeAvoidPregListener(this, target));
        view = Utils.findRequiredView(source, R.id.llyTryConceive, "method 'onClick'");
        this.tryConceiveView = view;
        view.setOnClickListener(new SplashPurposeTryConceiveListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new SplashPurposeBackListener(this, target));
    }

    @Override
    public void unbind() {
        // Guards against a second unbind(), which would otherwise dereference the four view fields
        // the first call set to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.trackCycleView.setOnClickListener(null);
            this.trackCycleView = null;
            this.avoidPregView.setOnClickListener(null);
            this.avoidPregView = null;
            this.tryConceiveView.setOnClickListener(null);
            this.tryConceiveView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
