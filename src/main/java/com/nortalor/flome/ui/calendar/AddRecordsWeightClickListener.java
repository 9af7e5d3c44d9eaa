/*
 * Passes debounced clicks on the wtvWeight view to AddRecordsActivity.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRecordsWeightClickListener extends DebouncingOnClickListener {
  final AddRecordsActivity_ViewBinding binding;
  final AddRecordsActivity activity;

  AddRecordsWeightClickListener(AddRecordsActivity_ViewBinding binding,
      AddRecordsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view keeps this listener, and through it the activity, reachable until
    // AddRecordsActivity_ViewBinding.unbind sets the listener to null.
    activity.onClick(view);
  }
}
