/*
 * Open base for callback errors, itself a SynolioException; IllegalSynolioCallbackException
 * extends it.
 */
package ru.pelraro.synolio.exception

open class SynolioCallbackException(
    message: String? = null,
    cause: Throwable? = null
) : SynolioException(
    message = message,
    cause = cause
)
