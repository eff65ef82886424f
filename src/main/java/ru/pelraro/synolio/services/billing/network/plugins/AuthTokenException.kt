/*
 * Wraps a failure as its cause and prefixes the cause's message with the class name.
 */
package ru.pelraro.synolio.services.billing.network.plugins

internal class AuthTokenException(cause: Throwable) : Exception("AuthTokenException: ${cause.message}", cause)
