/*
 * Binds the back view of the period cycle screen to onClickBack via a debouncing listener, and
 * clears it in unbind.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class PeriodCycleActivity_ViewBinding implements Unbinder {
  private PeriodCycleActivity target;

  private View backView;

  @UiThread
  public PeriodCycleActivity_ViewBinding(final PeriodCycleActivity target, View source) {
    this.target = target;

    View view;
    // Construction throws if source has no ivBack view.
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

    // Removing the listener drops the anonymous class's captured target, so the view no longer
    // keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
