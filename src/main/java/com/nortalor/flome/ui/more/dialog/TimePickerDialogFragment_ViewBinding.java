/*
 * Connects a TimePickerDialogFragment to its layout. The constructor binds btnSave first, then
 * ivClose, giving each a listener that calls onClickSave() or onClickClose() respectively.
 * unbind() detaches both listeners and nulls every reference, and may run only once.
 */
package com.nortalor.flome.ui.more.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class TimePickerDialogFragment_ViewBinding implements Unbinder {
    private TimePickerDialogFragment target;

    private View saveView;

    private View closeView;


    @UiThread
    public TimePickerDialogFragment_ViewBinding(final TimePickerDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if btnSave is missing from source, with the quoted text in the message; ivClose
        // is then never bound.
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClickSave'");
        this.saveView = view;
        view.setOnClickListener(new TimePickerSaveListener(this, target));
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        this.closeView = view;
        view.setOnClickListener(new TimePickerCloseListener(this, target));
    }

    @Override
    public void unbind() {
        // target is null only after a previous unbind(), so a repeat call fails fast here.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
