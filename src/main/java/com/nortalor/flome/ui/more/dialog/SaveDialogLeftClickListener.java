/*
 * Passes a debounced tap on the tvLeft view to SaveDialogFragment.onClick. It hands over the
 * tapped view so that the shared handler can tell this tap from one on tvRight.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveDialogLeftClickListener extends DebouncingOnClickListener {
    final SaveDialogFragment_ViewBinding binding;

    final SaveDialogFragment fragment;

    SaveDialogLeftClickListener(SaveDialogFragment_ViewBinding binding, SaveDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick(view);
    }
}
