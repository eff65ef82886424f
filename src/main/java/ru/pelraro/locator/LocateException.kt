/*
 * Wraps resolution failures; as an IllegalStateException it is unchecked.
 */
package ru.pelraro.locator

class LocateException(
    message: String,
    cause: Throwable,
) : IllegalStateException(message, cause)
