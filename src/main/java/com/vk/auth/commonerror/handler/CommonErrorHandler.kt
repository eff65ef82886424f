package com.vk.auth.commonerror.handler

import com.vk.auth.commonerror.delegate.CommonErrorDelegate2
import com.vk.superapp.core.errors.CommonError

/**
 * Turns a failed request into a [CommonError] for the screen: [onCommonError] receives it and
 * either shows it the default way or handles it itself. Kinds of errors the screen's [delegate]
 * takes are given to it instead of the default display.
 */
interface CommonErrorHandler {
    fun handle(error: Throwable, delegate: CommonErrorDelegate2?, onCommonError: (CommonError) -> Unit)
}

/** The same handler under the name the screens' base classes use. */
typealias CommonApiErrorHandler = CommonErrorHandler
