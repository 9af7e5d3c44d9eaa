/*
 * Binds the back view of the mood report screen to onClickBack through a debouncing listener, and
 * removes it in unbind.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class MoodReportActivity_ViewBinding implements Unbinder {
  private MoodReportActivity target;

  private View backView;

  @UiThread
  public MoodReportActivity_ViewBinding(final MoodReportActivity target, View source) {
    this.target = target;

    View view;
    // The description names onClickBack and appears in the exception that findRequiredView throws
    // when ivBack is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onClickBack takes no argument.
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
