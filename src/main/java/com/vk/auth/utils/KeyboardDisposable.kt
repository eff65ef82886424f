/*
 * Disposable that unregisters one OneShotKeyboardListener from KeyboardVisibility; disposing twice
 * only repeats the removal.
 */
package com.vk.auth.utils

import io.reactivex.rxjava3.disposables.Disposable

class KeyboardDisposable(private val observer: OneShotKeyboardListener) : Disposable {
    private var disposed = false

    override fun isDisposed(): Boolean = disposed

    override fun dispose() {
        KeyboardVisibility.removeObserver(observer)
        disposed = true
    }
}
