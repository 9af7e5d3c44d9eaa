/*
 * Passes a debounced tap on the tvRight view to SaveDialogFragment.onClick. It hands over the
 * tapped view so that the shared handler can tell this tap from one on tvLeft.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveDialogRightClickListener extends DebouncingOnClickListener {
    final SaveDialogFragment_ViewBinding binding;

    final SaveDialogFragment fragment;

    SaveDialogRightClickListener(SaveDialogFragment_ViewBinding binding, SaveDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
