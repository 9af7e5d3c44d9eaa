package com.nortalor.flome.resource

import io.reactivex.disposables.Disposable

object DisposeUtils {
    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    fun dispose(disposable: Disposable?) {
        // Null and already-disposed subscriptions are skipped, so repeated calls change nothing.
        if (disposable != null && !disposable.isDisposed) disposable.dispose()
    }

    fun disposeAll(vararg disposables: Disposable?) {
        // Null entries are allowed and ignored.
        disposables.forEach { dispose(it) }
    }
}
