/*
 * Binds two views of the empty period screen to separate argument-free handlers: the log period
 * button to onClickLogPeriod and back to onClickBack. Each view gets a debouncing listener. unbind
 * nulls target, so a repeated call throws, and then removes both listeners in the order they were
 * set.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class PeriodEmptyActivity_ViewBinding implements Unbinder {
  private PeriodEmptyActivity target;

  private View logPeriodView;

  private View backView;

  @UiThread
  public PeriodEmptyActivity_ViewBinding(final PeriodEmptyActivity target, View source) {
    this.target = target;

    View view;
    // This lookup runs first, so if btnLogPeriod is missing, construction fails before ivBack is
    // bound.
    view = Utils.findRequiredView(source, R.id.btnLogPeriod, "method 'onClickLogPeriod'");
    logPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    logPeriodView.setOnClickListener(null);
    logPeriodView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
