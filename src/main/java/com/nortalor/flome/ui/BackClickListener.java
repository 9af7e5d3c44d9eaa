/*
 * Forwards debounced clicks on the back view to SyncActivity.onClick, passing the view along so
 * the activity can tell which control fired.
 */
package com.nortalor.flome.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final SyncActivity_ViewBinding binding;

  final SyncActivity target;

  BackClickListener(SyncActivity_ViewBinding binding, SyncActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
