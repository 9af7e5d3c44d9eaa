/*
 * Binds the back view of the more reports screen to onClickBack, which takes no view, through a
 * debouncing listener, and removes the listener in unbind.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class MoreReportsActivity_ViewBinding implements Unbinder {
  private MoreReportsActivity target;

  private View backView;

  @UiThread
  public MoreReportsActivity_ViewBinding(final MoreReportsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    backView = view;
    // Debouncing drops a second tap on back that arrives before the first click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks cleared bindings, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
