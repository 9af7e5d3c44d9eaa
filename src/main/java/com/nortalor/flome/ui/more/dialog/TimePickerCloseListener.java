/*
 * Forwards a debounced tap on the time picker's ivClose view to
 * TimePickerDialogFragment.onClickClose(), without the view; TimePickerDialogFragment_ViewBinding
 * creates and attaches it when binding.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TimePickerCloseListener extends DebouncingOnClickListener {
    final TimePickerDialogFragment_ViewBinding binding;

    final TimePickerDialogFragment fragment;

    TimePickerCloseListener(TimePickerDialogFragment_ViewBinding binding, TimePickerDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickClose();
    }
}
