/*
 * Carries a message that is shown as a short toast with the app context when the runnable runs, as
 * posted by ToastUtils.showToastAsync.
 */
package com.evnotra.lib.utilandview.util;

import android.widget.Toast;

import com.evnotra.lib.utilandview.ContextProvider;

final class ToastRunnable implements Runnable {

    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showToast(ContextProvider.appContext, message, Toast.LENGTH_SHORT);
    }
}
