/*
 * Passes debounced clicks on the ivAddMoods view to CalendarMonthFragment.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarMonthAddMoodsClickListener extends DebouncingOnClickListener {
  final CalendarMonthFragment_ViewBinding binding;
  final CalendarMonthFragment fragment;

  CalendarMonthAddMoodsClickListener(CalendarMonthFragment_ViewBinding binding,
      CalendarMonthFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Four listeners from CalendarMonthFragment_ViewBinding all call this one method, so the
    // fragment can tell ivAddMoods apart only by the view argument.
    fragment.onClick(view);
  }
}
