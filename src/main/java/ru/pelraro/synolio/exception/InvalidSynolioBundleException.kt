package ru.pelraro.synolio.exception

/**
 * Exception thrown when a Synolio bundle is invalid.
 */
open class InvalidSynolioBundleException(
    message: String? = null,
    cause: Throwable? = null
) : SynolioBundleException(
    message = message,
    cause = cause
)
