/*
 * Connects three required views of a WeightPickerDialogFragment layout to debouncing listeners
 * that call the fragment's onClick, and removes them on unbind. Build it on the UI thread with the
 * inflated root as source. After one unbind, the instance holds no views and no target.
 */
package com.nortalor.flome.ui.calendar.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class WeightPickerDialogFragment_ViewBinding implements Unbinder {
  private WeightPickerDialogFragment target;

  private View ivCancel;

  private View tvClear;

  private View btnSave;

  @UiThread
  public WeightPickerDialogFragment_ViewBinding(WeightPickerDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no ivCancel, so a layout missing any of the three views fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onClick'");
    ivCancel = view;
    view.setOnClickListener(new WeightPickerCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    tvClear = view;
    view.setOnClickListener(new WeightPickerClearClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSave = view;
    view.setOnClickListener(new WeightPickerSaveClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Once the first unbind sets target to null, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's path back to the fragment, so no click can reach it
    // after unbind.
    ivCancel.setOnClickListener(null);
    ivCancel = null;
    tvClear.setOnClickListener(null);
    tvClear = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
  }
}
