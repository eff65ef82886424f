package ru.pelraro.synolio.exception

/**
 * Callback misuse; a SynolioCallbackException, so handled alongside other callback errors.
 */
open class IllegalSynolioCallbackException(
    message: String? = null,
    cause: Throwable? = null
) : SynolioCallbackException(
    message = message,
    cause = cause
)
