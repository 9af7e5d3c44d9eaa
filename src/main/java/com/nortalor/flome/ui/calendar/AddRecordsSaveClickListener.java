/*
 * Sends debounced clicks on the btnSave view of the add-records screen to
 * AddRecordsActivity.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRecordsSaveClickListener extends DebouncingOnClickListener {
  final AddRecordsActivity_ViewBinding binding;
  final AddRecordsActivity activity;

  AddRecordsSaveClickListener(AddRecordsActivity_ViewBinding binding,
      AddRecordsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Clicks arrive on the UI thread, so the activity's handler can update its views directly from
    // this call.
    activity.onClick(view);
  }
}
