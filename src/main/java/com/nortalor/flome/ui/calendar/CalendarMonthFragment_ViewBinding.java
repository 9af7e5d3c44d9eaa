/*
 * Looks up four required views in a CalendarMonthFragment layout. Each view gets its own
 * debouncing listener that calls the fragment's onClick. On unbind, every listener is removed and
 * every reference dropped. The constructor takes the inflated root as source and runs on the UI
 * thread. Each instance can be unbound only once.
 */
package com.nortalor.flome.ui.calendar;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class CalendarMonthFragment_ViewBinding implements Unbinder {
  private CalendarMonthFragment target;

  private View btnBackToToday;

  private View ivCancelPopup;

  private View btnEditPeriod;

  private View ivAddMoods;

  @UiThread
  public CalendarMonthFragment_ViewBinding(CalendarMonthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing, so these four lookups also check that the
    // layout contains every one of these controls.
    view = Utils.findRequiredView(source, R.id.btnBackToToday, "method 'onClick'");
    btnBackToToday = view;
    view.setOnClickListener(new CalendarMonthBackToTodayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivCancelPopup, "method 'onClick'");
    ivCancelPopup = view;
    view.setOnClickListener(new CalendarMonthCancelPopupClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnEditPeriod, "method 'onClick'");
    btnEditPeriod = view;
    view.setOnClickListener(new CalendarMonthEditPeriodClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivAddMoods, "method 'onClick'");
    ivAddMoods = view;
    view.setOnClickListener(new CalendarMonthAddMoodsClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second unbind fails this check, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener matters as much as clearing the field. The listener holds the
    // fragment, so otherwise the view would keep the fragment reachable.
    btnBackToToday.setOnClickListener(null);
    btnBackToToday = null;
    ivCancelPopup.setOnClickListener(null);
    ivCancelPopup = null;
    btnEditPeriod.setOnClickListener(null);
    btnEditPeriod = null;
    ivAddMoods.setOnClickListener(null);
    ivAddMoods = null;
  }
}
