/*
 * Keeps the given throwable as its cause, and the message becomes cause.toString().
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

internal class NoNetworkException(e: Throwable) : Exception(e)
