package ru.pelraro.synolio.exception

/**
 * Common base for bundle errors, itself a SynolioException.
 */
open class SynolioBundleException(
    message: String? = null,
    cause: Throwable? = null,
) : SynolioException(
    message = message,
    cause = cause
)
