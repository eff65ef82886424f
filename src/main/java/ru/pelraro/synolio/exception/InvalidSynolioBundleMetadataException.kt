package ru.pelraro.synolio.exception

/**
 * Bundle metadata error; falls under SynolioBundleException and SynolioException handlers.
 */
open class InvalidSynolioBundleMetadataException(
    message: String? = null,
    cause: Throwable? = null,
) : SynolioBundleException(
    message = message,
    cause = cause
)
