package ru.pelraro.synolio.exception

/**
 * Bundle incompatibility; catchable as SynolioBundleException or SynolioException.
 */
open class SynolioBundleCompatibilityException(
    message: String? = null,
    cause: Throwable? = null,
) : SynolioBundleException(
    message = message,
    cause = cause
)
