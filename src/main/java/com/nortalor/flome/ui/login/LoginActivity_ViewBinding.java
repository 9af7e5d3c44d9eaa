/*
 * Binds the back and send-code views of the login screen to its shared onClick method, and unbinds
 * them. Each view is found by id, kept in a field and given a debouncing listener that forwards
 * the tapped view, so onClick tells them apart by that view. unbind nulls target first, so a
 * second call throws.
 */
package com.nortalor.flome.ui.login;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backView;

  private View sendCodeView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCode, "method 'onClick'");
    sendCodeView = view;
    // Debouncing ignores a rapid repeat tap that arrives before the current click has been
    // handled.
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

    backView.setOnClickListener(null);
    backView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
