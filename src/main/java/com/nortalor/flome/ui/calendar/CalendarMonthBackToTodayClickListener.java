/*
 * Passes debounced clicks on btnBackToToday in the month view to CalendarMonthFragment.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMonthBackToTodayClickListener extends DebouncingOnClickListener {
  final CalendarMonthFragment_ViewBinding binding;
  final CalendarMonthFragment fragment;

  CalendarMonthBackToTodayClickListener(CalendarMonthFragment_ViewBinding binding,
      CalendarMonthFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The fragment stays reachable through this listener on the view until the binding's unbind
    // sets the listener to null.
    fragment.onClick(view);
  }
}
