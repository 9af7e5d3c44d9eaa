/*
 * Passes debounced clicks on btnSave in the weight picker to WeightPickerDialogFragment.onClick,
 * along with the tapped view.
 */
package com.nortalor.flome.ui.calendar.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeightPickerSaveClickListener extends DebouncingOnClickListener {
  final WeightPickerDialogFragment_ViewBinding binding;
  final WeightPickerDialogFragment fragment;

  WeightPickerSaveClickListener(WeightPickerDialogFragment_ViewBinding binding,
      WeightPickerDialogFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Click callbacks run on the UI thread, and the fragment stays reachable through this listener
    // until the binding's unbind removes it.
    fragment.onClick(view);
  }
}
