/*
 * Passes debounced clicks on the ivExplain view to CalendarFragment.onClick.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalendarExplainClickListener extends DebouncingOnClickListener {
  final CalendarFragment_ViewBinding binding;
  final CalendarFragment fragment;

  CalendarExplainClickListener(CalendarFragment_ViewBinding binding, CalendarFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Clicks that the debouncing base class rejects as too soon after another are dropped before
    // they reach this method.
    fragment.onClick(view);
  }
}
