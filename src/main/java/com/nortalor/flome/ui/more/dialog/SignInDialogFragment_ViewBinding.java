/*
 * Connects a SignInDialogFragment to its layout. The constructor looks up ivClose, flySignUp and
 * viewLogin in that order and gives each a listener. The listeners call onClickClose(),
 * onClickSignUp() and onClickSignIn() respectively. unbind() clears all three listeners and
 * references, and may run only once.
 */
package com.nortalor.flome.ui.more.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hxt.jiep.R;

public final class SignInDialogFragment_ViewBinding implements Unbinder {
    private SignInDialogFragment target;

    private View closeView;

    private View signUpView;

    private View loginView;


    @UiThread
    public SignInDialogFragment_ViewBinding(final SignInDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing from source, so a failure partway leaves the
        // earlier views with listeners attached and the later ones without.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        this.closeView = view;
        view.setOnClickListener(new SignInCloseListener(this, target));
        view = Utils.findRequiredView(source, R.id.flySignUp, "method 'onClickSignUp'");
        this.signUpView = view;
        view.setOnClickListener(new SignInSignUpListener(this, target));
        view = Utils.findRequiredView(source, R.id.viewLogin, "method 'onClickSignIn'");
        this.loginView = view;
        view.setOnClickListener(new SignInSignInListener(this, target));
    }

    @Override
    public void unbind() {
        // Guards against a second unbind(), which would otherwise dereference the view fields the
        // first call set to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.signUpView.setOnClickListener(null);
            this.signUpView = null;
            this.loginView.setOnClickListener(null);
            this.loginView = null;
        }
    }
}
