/*
 * Exception for the user-short worker, with an optional message and cause.
 */
package ru.pelraro.synolio.services.billing.workers

class UserShortWorkerException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
