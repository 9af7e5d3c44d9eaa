/*
 * Connects the one required ivExplain view of a CalendarFragment layout to a debouncing listener
 * that calls the fragment's onClick, and removes it on unbind.
 */
package com.nortalor.flome.ui.calendar;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  private View ivExplain;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if source has no ivExplain view.
    view = Utils.findRequiredView(source, R.id.ivExplain, "method 'onClick'");
    ivExplain = view;
    view.setOnClickListener(new CalendarExplainClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivExplain.setOnClickListener(null);
    ivExplain = null;
  }
}
