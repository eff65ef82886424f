/*
 * Subscribes Rx sources with a value callback and shared error routing. Each error goes to the
 * given handler through its c method, together with the router and onCommonError; without a
 * handler, the error is logged and wrapped in CustomApiError for onCommonError. The Observable and
 * r_2 variants differ only in how they subscribe, and their private error helpers have identical
 * bodies.
 */
package app.errors2

import app.rx.ResultConsumer
import app.ui.errors.ErrorRouter
import app.util.AuthLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.r_2
import io.reactivex.rxjava3.disposables.Disposable
import superapp.errors2.CustomApiError

/**
 * Values pass through a ResultConsumer to onNext, and onShowInputError, null by default, is
 * forwarded as the router.
 */
fun <T : Any> Observable<T>.subscribeObservable(
        handler: com.vk.auth.commonerror.handler.a_2?,
        onNext: (T) -> Unit,
        onCommonError: (com.vk.superapp.core.errors.SuperappError) -> Unit,
        onShowInputError: ErrorRouter? = null,
): Disposable = subscribe(
        ResultConsumer<T> { onNext(it) },
        { handleErrorObservable(handler, onShowInputError, onCommonError, it) }
)

private fun handleErrorObservable(
        handler: com.vk.auth.commonerror.handler.a_2?,
        showErrorRouter: ErrorRouter?,
        onCommonError: (com.vk.superapp.core.errors.SuperappError) -> Unit,
        error: Throwable,
) {
    if (handler != null) {
        handler.c(error, showErrorRouter, onCommonError)
    } else {
        // Without a handler the failure is logged and still reaches the caller through
        // onCommonError, so the error is not silently dropped.
        AuthLogger.log("Error $error is not handled properly because CommonApiErrorHandler is not provided")
        onCommonError(CustomApiError(error))
    }
}

/**
 * Same contract as subscribeObservable for an r_2 source; the two consumers are handed to I.
 */
fun <T : Any> r_2<T>.subscribeSingle(
        handler: com.vk.auth.commonerror.handler.a_2?,
        onNext: (T) -> Unit,
        onCommonError: (com.vk.superapp.core.errors.SuperappError) -> Unit,
        onShowInputError: ErrorRouter? = null,
): Disposable = I(
        ResultConsumer { onNext(it) },
        { handleErrorSingle(handler, onShowInputError, onCommonError, it) }
)

private fun handleErrorSingle(
        handler: com.vk.auth.commonerror.handler.a_2?,
        showErrorRouter: ErrorRouter?,
        onCommonError: (com.vk.superapp.core.errors.SuperappError) -> Unit,
        error: Throwable,
) {
    if (handler != null) {
        handler.c(error, showErrorRouter, onCommonError)
    } else {
        AuthLogger.log("Error $error is not handled properly because CommonApiErrorHandler is not provided")
        onCommonError(CustomApiError(error))
    }
}
