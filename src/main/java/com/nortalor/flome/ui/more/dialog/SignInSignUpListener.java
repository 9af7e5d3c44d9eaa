/*
 * Forwards a debounced tap on the flySignUp view to SignInDialogFragment.onClickSignUp(), without
 * passing the view; the sign-in dialog's binding creates and attaches it.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInSignUpListener extends DebouncingOnClickListener {
    final SignInDialogFragment_ViewBinding binding;

    final SignInDialogFragment fragment;

    SignInSignUpListener(SignInDialogFragment_ViewBinding binding, SignInDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickSignUp();
    }
}
