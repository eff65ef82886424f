/*
 * Throwable signalling a missing state, carrying an optional message.
 */
package ru.pelraro.cloud.evsanix

class MissedStateException(message: String? = null) : Throwable(message)
