/*
 * Forwards a debounced tap on the picker's ivClose view to
 * CommonBottomPickerDialogFragment.onCloseClick(), without passing the view on;
 * CommonBottomPickerDialogFragment_ViewBinding creates and attaches it when it binds.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonBottomPickerCloseListener extends DebouncingOnClickListener {
    final CommonBottomPickerDialogFragment_ViewBinding binding;

    final CommonBottomPickerDialogFragment fragment;

    CommonBottomPickerCloseListener(CommonBottomPickerDialogFragment_ViewBinding binding, CommonBottomPickerDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onCloseClick();
    }
}
