/*
 * Passes debounced clicks on the tvClear view to WeightPickerDialogFragment.onClick.
 */
package com.nortalor.flome.ui.calendar.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeightPickerClearClickListener extends DebouncingOnClickListener {
  final WeightPickerDialogFragment_ViewBinding binding;
  final WeightPickerDialogFragment fragment;

  WeightPickerClearClickListener(WeightPickerDialogFragment_ViewBinding binding,
      WeightPickerDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The debouncing base class drops a click that follows another too closely, so a quick double
    // tap on tvClear calls the fragment only once.
    fragment.onClick(view);
  }
}
