/*
 * Binds a SyncActivity to its layout. The constructor finds ivBack and btnRetry in source and
 * attaches a debounced forwarding listener to each. unbind detaches both listeners and clears the
 * references.
 */
package com.nortalor.flome.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SyncActivity_ViewBinding implements Unbinder {
  private SyncActivity target;

  private View backView;

  private View retryView;

  @UiThread
  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string is used in
    // its error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    retryView = view;
    view.setOnClickListener(new RetryClickListener(this, target));
  }

  @Override
  public void unbind() {
    SyncActivity target = this.target;
    // target is cleared before the views are released, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
