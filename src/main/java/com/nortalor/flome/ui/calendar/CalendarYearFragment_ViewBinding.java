/*
 * Connects the one required btnBackToToday view of a CalendarYearFragment layout to a debouncing
 * listener that calls the fragment's onClick. It removes that listener on unbind, which may be
 * called only once.
 */
package com.nortalor.flome.ui.calendar;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class CalendarYearFragment_ViewBinding implements Unbinder {
  private CalendarYearFragment target;

  private View btnBackToToday;

  @UiThread
  public CalendarYearFragment_ViewBinding(CalendarYearFragment target, View source) {
    this.target = target;

    View view;
    // If source has no btnBackToToday, this throws an exception whose message includes the
    // description.
    view = Utils.findRequiredView(source, R.id.btnBackToToday, "method 'onClick'");
    btnBackToToday = view;
    view.setOnClickListener(new CalendarYearBackToTodayClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because target became null during the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBackToToday.setOnClickListener(null);
    btnBackToToday = null;
  }
}
