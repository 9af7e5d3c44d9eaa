/*
 * Passes debounced clicks on the etNote view to AddRecordsActivity.onClick, along with the tapped
 * view.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddRecordsNoteClickListener extends DebouncingOnClickListener {
  final AddRecordsActivity_ViewBinding binding;
  final AddRecordsActivity activity;

  AddRecordsNoteClickListener(AddRecordsActivity_ViewBinding binding,
      AddRecordsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The base class calls doClick only for clicks it accepts, so a tap that follows too closely
    // after another never reaches the activity.
    activity.onClick(view);
  }
}
