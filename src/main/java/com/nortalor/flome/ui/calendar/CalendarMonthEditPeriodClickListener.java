/*
 * Passes debounced clicks on the btnEditPeriod view to CalendarMonthFragment.onClick, along with
 * the tapped view.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMonthEditPeriodClickListener extends DebouncingOnClickListener {
  final CalendarMonthFragment_ViewBinding binding;
  final CalendarMonthFragment fragment;

  CalendarMonthEditPeriodClickListener(CalendarMonthFragment_ViewBinding binding,
      CalendarMonthFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Click callbacks run on the UI thread, so the fragment can change its views directly inside
    // this call.
    fragment.onClick(view);
  }
}
