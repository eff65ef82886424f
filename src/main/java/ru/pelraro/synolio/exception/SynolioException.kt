package ru.pelraro.synolio.exception

/**
 * Root of the hierarchy; SynolioIllegalStateException and SynolioJsException extend Exception
 * directly instead.
 */
open class SynolioException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
