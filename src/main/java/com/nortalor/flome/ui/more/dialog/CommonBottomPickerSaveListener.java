/*
 * Forwards a debounced tap on the picker's btnSave view to
 * CommonBottomPickerDialogFragment.onSaveClick(), without passing the view on; the fragment's view
 * binding creates and attaches it when it binds.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonBottomPickerSaveListener extends DebouncingOnClickListener {
    final CommonBottomPickerDialogFragment_ViewBinding binding;

    final CommonBottomPickerDialogFragment fragment;

    CommonBottomPickerSaveListener(CommonBottomPickerDialogFragment_ViewBinding binding, CommonBottomPickerDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onSaveClick();
    }
}
