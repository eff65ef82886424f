package ru.pelraro.synolio.exception

/**
 * Extends Exception, not SynolioException, so SynolioException handlers do not catch it.
 */
class SynolioIllegalStateException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
