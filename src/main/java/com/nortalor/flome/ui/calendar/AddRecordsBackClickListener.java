/*
 * Passes debounced clicks on the ivBack view to AddRecordsActivity.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRecordsBackClickListener extends DebouncingOnClickListener {
  final AddRecordsActivity_ViewBinding binding;
  final AddRecordsActivity activity;

  AddRecordsBackClickListener(AddRecordsActivity_ViewBinding binding,
      AddRecordsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // All four AddRecords listeners make this same call, so the view passed in is the only thing
    // that tells the activity which control was tapped.
    activity.onClick(view);
  }
}
