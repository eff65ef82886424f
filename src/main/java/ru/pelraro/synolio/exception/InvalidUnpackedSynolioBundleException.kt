/*
 * Bundle error subtype, caught by SynolioBundleException and SynolioException handlers.
 */
package ru.pelraro.synolio.exception

class InvalidUnpackedSynolioBundleException(
    message: String? = null,
    cause: Throwable? = null
) : SynolioBundleException(
    message = message,
    cause = cause
)
