/*
 * Connects a CommonBottomPickerDialogFragment to its inflated layout. The constructor finds the
 * ivClose and btnSave views and gives each a listener that calls the fragment's onCloseClick() or
 * onSaveClick(). unbind() detaches both listeners and drops every reference. Build it once per
 * inflated view, and unbind it at most once.
 */
package com.nortalor.flome.ui.more.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class CommonBottomPickerDialogFragment_ViewBinding implements Unbinder {
    private CommonBottomPickerDialogFragment target;

    private View closeView;

    private View saveView;


    @UiThread
    public CommonBottomPickerDialogFragment_ViewBinding(final CommonBottomPickerDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if ivClose is missing from source, and the quoted text goes into
        // its message; btnSave is then never looked up or bound.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        this.closeView = view;
        view.setOnClickListener(new CommonBottomPickerCloseListener(this, target));
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
        this.saveView = view;
        view.setOnClickListener(new CommonBottomPickerSaveListener(this, target));
    }

    @Override
    public void unbind() {
        // target is null only after an earlier unbind(), so a repeat call fails here instead of
        // with a NullPointerException on the cleared view fields.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
        }
    }
}
