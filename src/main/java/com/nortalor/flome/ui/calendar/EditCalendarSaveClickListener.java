/*
 * Passes debounced clicks on btnSave in the edit screen to EditCalendarActivity.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditCalendarSaveClickListener extends DebouncingOnClickListener {
  final EditCalendarActivity_ViewBinding binding;
  final EditCalendarActivity activity;

  EditCalendarSaveClickListener(EditCalendarActivity_ViewBinding binding,
      EditCalendarActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Runs on the UI thread as a click callback, so the activity may update its views directly
    // from here.
    activity.onClick(view);
  }
}
