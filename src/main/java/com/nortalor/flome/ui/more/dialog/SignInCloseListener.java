/*
 * Forwards a debounced tap on the sign-in dialog's ivClose view to
 * SignInDialogFragment.onClickClose(), without the view; SignInDialogFragment_ViewBinding creates
 * and attaches it in its constructor.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInCloseListener extends DebouncingOnClickListener {
    final SignInDialogFragment_ViewBinding binding;

    final SignInDialogFragment fragment;

    SignInCloseListener(SignInDialogFragment_ViewBinding binding, SignInDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickClose();
    }
}
