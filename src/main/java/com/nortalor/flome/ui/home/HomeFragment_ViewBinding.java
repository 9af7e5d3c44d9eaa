/*
 * Connects four clickable views in the fragment's root view to the fragment's one onClick method,
 * and later disconnects them. The constructor finds each view by id, keeps it in a field and gives
 * it a debouncing listener that passes the clicked view on, so onClick must branch on that view.
 * unbind must follow construction exactly once.
 */
package com.nortalor.flome.ui.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View reportView;

  private View logPeriodView;

  private View addMoodView;

  private View todayView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks this id, and this description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.ivReport, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogPeriod, "method 'onClick'");
    logPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddMood, "method 'onClick'");
    addMoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToday, "method 'onClick'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because a null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captured the target parameter itself rather than the field, so dropping the
    // listener is what releases the fragment.
    reportView.setOnClickListener(null);
    reportView = null;
    logPeriodView.setOnClickListener(null);
    logPeriodView = null;
    addMoodView.setOnClickListener(null);
    addMoodView = null;
    todayView.setOnClickListener(null);
    todayView = null;
  }
}
