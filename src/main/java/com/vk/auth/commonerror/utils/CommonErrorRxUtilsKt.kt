package com.vk.auth.commonerror.utils

import apierrors.ThrowableCommonError

import com.vk.auth.commonerror.delegate.CommonErrorDelegate2
import com.vk.auth.commonerror.handler.CommonErrorHandler
import com.vk.superapp.core.errors.CommonError
import com.vk.superapp.core.utils.VKCLogger

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Extension to the Rx stream which introduces new handling of the response set including usage of the  [CommonError].
 *
 * Errors are passed to the [handler] together with the [commonErrorDelegate] and [onCommonError].
 * Without a [handler] the error is logged and delivered to the [onCommonError] as a [CommonError].
 *
 * @param onNext next that will handle positive response from Rx stream if any error didn't occur.
 * @param onCommonError will be called for all un-handled error kinds which could appear.
 *
 * @see [CommonError]
 * @see [CommonErrorDelegate2]
 * @see [subscribeSingleWithHandler]
 */
public fun <T : Any> Observable<T>.subscribeWithHandler(
    handler: CommonErrorHandler?,
    onNext: (T) -> Unit,
    onCommonError: (CommonError) -> Unit,
    commonErrorDelegate: CommonErrorDelegate2? = null
): Disposable = subscribe({ response ->
    onNext(response)
}, { error ->
    if (handler != null) {
        // With a handler, the handler alone decides whether onCommonError is called for this
        // error.
        handler.handle(error, commonErrorDelegate, onCommonError)
    } else {
        // Without a handler every error is logged and then still delivered to onCommonError, so
        // callers always hear about a failure.
        VKCLogger.logError("Error $error is not handled properly because CommonApiErrorHandler is not provided")
        // Any throwable is wrapped here, so onCommonError always receives a CommonError even for
        // non-API failures.
        onCommonError(ThrowableCommonError(error))
    }
})

/**
 * Extension to the Rx stream which introduces new handling of the response set including usage of the  [CommonError].
 *
 * Errors are passed to the [handler] together with the [commonErrorDelegate] and [onCommonError].
 * Without a [handler] the error is logged and delivered to the [onCommonError] as a [CommonError].
 *
 * @param onNext next that will handle positive response from Rx stream if any error didn't occur.
 * @param onCommonError will be called for all un-handled error kinds which could appear.
 *
 * @see [CommonError]
 * @see [CommonErrorDelegate2]
 * @see [subscribeWithHandler]
 */
public fun <T : Any> Single<T>.subscribeSingleWithHandler(
    handler: CommonErrorHandler?,
    onNext: (T) -> Unit,
    onCommonError: (CommonError) -> Unit,
    commonErrorDelegate: CommonErrorDelegate2? = null
): Disposable = subscribe({ response ->
    onNext(response)
}, { error ->
    if (handler != null) {
        // Same routing as the Observable version: a provided handler takes over the whole error
        // path.
        handler.handle(error, commonErrorDelegate, onCommonError)
    } else {
        // Without a handler the error is logged and then still delivered to onCommonError.
        VKCLogger.logError("Error $error is not handled properly because CommonApiErrorHandler is not provided")
        onCommonError(ThrowableCommonError(error))
    }
})
