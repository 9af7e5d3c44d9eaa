/*
 * Forwards debounced clicks on the retry button to the same SyncActivity.onClick the back listener
 * uses, so the activity distinguishes them by the view it receives.
 */
package com.nortalor.flome.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryClickListener extends DebouncingOnClickListener {
  final SyncActivity_ViewBinding binding;

  final SyncActivity target;

  RetryClickListener(SyncActivity_ViewBinding binding, SyncActivity target) {
    super();
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
