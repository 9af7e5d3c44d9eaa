/*
 * Binds the back view of the reminder screen to onClickBack through a debouncing listener, and
 * removes it in unbind.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class ReminderActivity_ViewBinding implements Unbinder {
  private ReminderActivity target;

  private View backView;

  @UiThread
  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ivBack is absent, naming onClickBack in its message.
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

    // After this the view holds no listener, so taps no longer reach the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
