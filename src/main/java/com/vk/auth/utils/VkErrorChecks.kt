/*
 * Predicates over VKApiExecutionException values read through n() and x(), written both as
 * extensions and, in the object below, as plain functions. The Throwable forms return false for
 * anything that is not a VKApiExecutionException, so callers can pass any failure.
 */
package com.vk.auth.utils

import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * True when n() equals any one of the three listed values.
 */
fun VKApiExecutionException.isSkippableError(): Boolean = n() == 103 || n() == 1112 || n() == 9

fun Throwable.isSkippableThrowable(): Boolean {
    return this is VKApiExecutionException && isSkippableError()
}

/**
 * Both n() and x() must match here; the Throwable forms below check x() alone.
 */
fun VKApiExecutionException.isCode5Subcode1129(): Boolean = n() == 5 && x() == 1129

fun VKApiExecutionException.isCode5Subcode1108(): Boolean = n() == 5 && x() == 1108

fun Throwable.isSubcode1105(): Boolean {
    return this is VKApiExecutionException && x() == 1105
}

fun Throwable.isSubcode1106Or1136(): Boolean {
    return this is VKApiExecutionException && (x() == 1106 || x() == 1136)
}

/** The same checks for callers that pass the error. */
object VkErrorChecks {

    fun isSkippableError(error: VKApiExecutionException): Boolean = error.isSkippableError()

    /**
     * A null or non-API error gives false here, unlike the functions that take a
     * VKApiExecutionException and need a non-null error.
     */
    fun isCode5Subcode1129(error: Throwable?): Boolean = error is VKApiExecutionException && error.isCode5Subcode1129()

    fun isCode5Subcode1108(error: Throwable?): Boolean = error is VKApiExecutionException && error.isCode5Subcode1108()

    /** The account has no way left to confirm the sign-in. */
    fun isNoAvailableValidateWaysError(error: VKApiExecutionException): Boolean = error.isCode5Subcode1129()

    fun isPasskeyNotAvailableError(error: VKApiExecutionException): Boolean = error.isCode5Subcode1108()
}
