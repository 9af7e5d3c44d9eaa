/*
 * Binds four views of the reminder edit screen (back, save, the schedule row and the time row) to
 * four separate argument-free handlers, each through a debouncing listener. The views are looked
 * up in a fixed order, so a missing later id throws after the earlier listeners are already set.
 * unbind must be called once after construction; it nulls target and then removes every listener
 * in lookup order.
 */
package com.nortalor.flome.ui.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class ReminderEditActivity_ViewBinding implements Unbinder {
  private ReminderEditActivity target;

  private View backView;

  private View saveView;

  private View scheduleView;

  private View timeView;

  @UiThread
  public ReminderEditActivity_ViewBinding(final ReminderEditActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClickSave'");
    saveView = view;
    // Debouncing keeps a fast double tap on save from calling onClickSave twice before the first
    // click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.llySchedule, "method 'onClickSchedule'");
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSchedule();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyTime, "method 'onClickTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
  }

  @Override
  public void unbind() {
    // Rejects a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
