/*
 * Binds the close and forget views of the access code screen to one onClick method, passing each
 * tapped view through a debouncing listener, and removes those listeners in unbind. If ivClose is
 * found but tvForget is missing, construction throws after the first listener is already set.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class AccessCodeActivity_ViewBinding implements Unbinder {
  private AccessCodeActivity target;

  private View closeView;

  private View forgetView;

  @UiThread
  public AccessCodeActivity_ViewBinding(final AccessCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops taps from reaching the activity once the target field is gone.
    closeView.setOnClickListener(null);
    closeView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
