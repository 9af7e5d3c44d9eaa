/*
 * Passes debounced clicks on btnBackToToday in the year view to CalendarYearFragment.onClick,
 * along with the tapped view.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarYearBackToTodayClickListener extends DebouncingOnClickListener {
  final CalendarYearFragment_ViewBinding binding;
  final CalendarYearFragment fragment;

  CalendarYearBackToTodayClickListener(CalendarYearFragment_ViewBinding binding,
      CalendarYearFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // This is the only listener that CalendarYearFragment_ViewBinding installs, so the view
    // argument is always its btnBackToToday.
    fragment.onClick(view);
  }
}
