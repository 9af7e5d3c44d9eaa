/*
 * Passes debounced clicks on btnBackToToday in the edit screen to EditCalendarActivity.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditCalendarBackToTodayClickListener extends DebouncingOnClickListener {
  final EditCalendarActivity_ViewBinding binding;
  final EditCalendarActivity activity;

  EditCalendarBackToTodayClickListener(EditCalendarActivity_ViewBinding binding,
      EditCalendarActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // All three EditCalendar listeners call this same method, so the view argument is what
    // identifies btnBackToToday to the activity.
    activity.onClick(view);
  }
}
