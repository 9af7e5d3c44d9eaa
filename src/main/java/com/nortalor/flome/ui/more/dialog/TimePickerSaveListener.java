/*
 * Forwards a debounced tap on the time picker's btnSave view to
 * TimePickerDialogFragment.onClickSave(), without the view; TimePickerDialogFragment_ViewBinding
 * creates and attaches it when binding.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimePickerSaveListener extends DebouncingOnClickListener {
    final TimePickerDialogFragment_ViewBinding binding;

    final TimePickerDialogFragment fragment;

    TimePickerSaveListener(TimePickerDialogFragment_ViewBinding binding, TimePickerDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickSave();
    }
}
