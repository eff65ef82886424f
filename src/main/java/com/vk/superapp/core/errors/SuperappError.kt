package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.ApiErrorViewType

/**
 * An error of a request together with the way it is shown. Subclasses decide the view type [b]
 * and the default display [d]; callers either show it the default way or handle it themselves
 * when the error asks for a custom display.
 */
abstract class SuperappError(val throwable: Throwable) {

    private var retryAction: (() -> Unit)? = null

    val error: Throwable get() = throwable

    fun a(): Throwable = throwable

    abstract fun b(): ApiErrorViewType

    abstract fun d()

    /** Runs [custom] when the error asks for a custom display, else shows it the default way. */
    fun e(custom: () -> Unit) {
        if (b() == ApiErrorViewType.CUSTOM) custom() else d()
    }

    fun handle(custom: () -> Unit = {}) = e(custom)

    fun handleFallback(fallback: () -> Unit) = e(fallback)

    fun showDefaultError() = d()

    fun handleDefault() = d()

    fun handleWith(custom: () -> Unit) = e(custom)

    /** Shows the error to the user the default way. */
    fun reportError() = d()

    fun setRetryAction(action: () -> Unit) {
        retryAction = action
    }


    fun dismiss() {
        retryAction = null
    }
}
