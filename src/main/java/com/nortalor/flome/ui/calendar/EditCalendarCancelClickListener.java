/*
 * Passes debounced clicks on the tvCancel view to EditCalendarActivity.onClick, along with the
 * tapped view.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditCalendarCancelClickListener extends DebouncingOnClickListener {
  final EditCalendarActivity_ViewBinding binding;
  final EditCalendarActivity activity;

  EditCalendarCancelClickListener(EditCalendarActivity_ViewBinding binding,
      EditCalendarActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // A tap that comes too soon after another is dropped by the base class and never reaches this
    // call.
    activity.onClick(view);
  }
}
