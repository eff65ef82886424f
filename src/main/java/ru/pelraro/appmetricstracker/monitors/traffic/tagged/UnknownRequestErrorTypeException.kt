/*
 * Signals a request-error type value with no matching subtype.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

internal class UnknownRequestErrorTypeException(errorType: String) : IllegalArgumentException("Unknown error type: $errorType")
