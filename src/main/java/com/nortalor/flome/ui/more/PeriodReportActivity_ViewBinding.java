/*
 * Binds the back and add period views of the period report screen to onClickBack and
 * onClickAddMore, each through its own debouncing listener, and removes both in unbind.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class PeriodReportActivity_ViewBinding implements Unbinder {
  private PeriodReportActivity target;

  private View backView;

  private View addPeriodView;

  @UiThread
  public PeriodReportActivity_ViewBinding(final PeriodReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The add button's id is btnAddPeriod but its handler is onClickAddMore. The description
    // string names the handler for the missing-view error.
    view = Utils.findRequiredView(source, R.id.btnAddPeriod, "method 'onClickAddMore'");
    addPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddMore();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching the views means a second unbind throws rather than failing on
    // a null field.
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    addPeriodView.setOnClickListener(null);
    addPeriodView = null;
  }
}
