/*
 * Connects three required views of an EditCalendarActivity layout to debouncing listeners. Each
 * listener forwards to the activity's onClick with the tapped view. Build it on the UI thread
 * after the layout is inflated. unbind removes the listeners and may run only once.
 */
package com.nortalor.flome.ui.calendar;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class EditCalendarActivity_ViewBinding implements Unbinder {
  private EditCalendarActivity target;

  private View tvCancel;

  private View btnSave;

  private View btnBackToToday;

  @UiThread
  public EditCalendarActivity_ViewBinding(EditCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, so a layout missing any of the three controls fails
    // while binding.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new EditCalendarCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    btnSave = view;
    view.setOnClickListener(new EditCalendarSaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnBackToToday, "method 'onClick'");
    btnBackToToday = view;
    view.setOnClickListener(new EditCalendarBackToTodayClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Setting target to null makes any later unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the view from keeping the activity reachable through it.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    btnSave.setOnClickListener(null);
    btnSave = null;
    btnBackToToday.setOnClickListener(null);
    btnBackToToday = null;
  }
}
