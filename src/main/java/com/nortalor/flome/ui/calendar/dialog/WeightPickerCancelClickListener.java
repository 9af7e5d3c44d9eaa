/*
 * Passes debounced clicks on the ivCancel view of the weight picker to
 * WeightPickerDialogFragment.onClick, along with the tapped view.
 */
package com.nortalor.flome.ui.calendar.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeightPickerCancelClickListener extends DebouncingOnClickListener {
  final WeightPickerDialogFragment_ViewBinding binding;
  final WeightPickerDialogFragment fragment;

  WeightPickerCancelClickListener(WeightPickerDialogFragment_ViewBinding binding,
      WeightPickerDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Three listeners from WeightPickerDialogFragment_ViewBinding all call this method, so the
    // fragment can tell ivCancel apart only by the view argument.
    fragment.onClick(view);
  }
}
