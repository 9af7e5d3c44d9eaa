/*
 * Forwards a debounced tap on the viewLogin view to SignInDialogFragment.onClickSignIn(), without
 * passing the view; the sign-in dialog's binding creates and attaches it.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignInSignInListener extends DebouncingOnClickListener {
    final SignInDialogFragment_ViewBinding binding;

    final SignInDialogFragment fragment;

    SignInSignInListener(SignInDialogFragment_ViewBinding binding, SignInDialogFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickSignIn();
    }
}
