/*
 * Connects a SaveDialogFragment to its layout. The constructor finds the tvLeft and tvRight views
 * and attaches a listener to each. Both listeners call the same fragment onClick(view), so the
 * fragment tells the two apart by the view passed in. unbind() removes both listeners, clears the
 * references, and may run only once.
 */
package com.nortalor.flome.ui.more.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SaveDialogFragment_ViewBinding implements Unbinder {
    private SaveDialogFragment target;

    private View leftView;

    private View rightView;


    @UiThread
    public SaveDialogFragment_ViewBinding(final SaveDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if tvLeft is missing from source; in that case tvRight is never looked up and
        // gets no listener.
        view = Utils.findRequiredView(source, R.id.tvLeft, "method 'onClick'");
        this.leftView = view;
        view.setOnClickListener(new SaveDialogLeftClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvRight, "method 'onClick'");
        this.rightView = view;
        view.setOnClickListener(new SaveDialogRightClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind() lands here because the first call nulled target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
        }
    }
}
