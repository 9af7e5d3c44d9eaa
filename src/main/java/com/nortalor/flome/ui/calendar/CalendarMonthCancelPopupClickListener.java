/*
 * Passes debounced clicks on the ivCancelPopup view to CalendarMonthFragment.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMonthCancelPopupClickListener extends DebouncingOnClickListener {
  final CalendarMonthFragment_ViewBinding binding;
  final CalendarMonthFragment fragment;

  CalendarMonthCancelPopupClickListener(CalendarMonthFragment_ViewBinding binding,
      CalendarMonthFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The debouncing base drops a click that comes too soon after another, so a double tap on this
    // control produces only one call.
    fragment.onClick(view);
  }
}
