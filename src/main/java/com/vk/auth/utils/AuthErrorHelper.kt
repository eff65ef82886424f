package com.vk.auth.utils

import android.content.Context

/** Turns the errors of sign-in requests into what the screens show. */
object AuthErrorHelper {

    /** An error screen: its text and which of its buttons are offered. */
    data class AuthErrorType(
        val message: String?,
        val showCloseButton: Boolean = true,
        val showReloadButton: Boolean = false,
        val showRetryButton: Boolean = true,
    )

    fun isNetworkError(throwable: Throwable?): Boolean = ErrorMessageMapper.isNetworkError(throwable)

    fun parseError(context: Context, error: Throwable, hideErrorCode: Boolean = false): ErrorMessageMapper.ErrorMessage =
        ErrorMessageMapper.toErrorMessage(context, error, hideErrorCode)

    /** A lost connection is offered a reload; any other failure a retry. */
    fun resolveErrorType(context: Context, throwable: Throwable): AuthErrorType {
        val network = isNetworkError(throwable)
        return AuthErrorType(
            message = parseError(context, throwable).text,
            showCloseButton = true,
            showReloadButton = network,
            showRetryButton = !network,
        )
    }

    /** Network errors come too fast to be read as an answer: they are shown after a short wait. */
    fun shouldDelayError(e: Throwable): Boolean = isNetworkError(e)
}
