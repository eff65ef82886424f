/*
 * Open bundle error subtype, caught by SynolioBundleException and SynolioException handlers.
 */
package ru.pelraro.synolio.exception

open class SynolioBundleNotAvailable(
    message: String? = null,
    cause: Throwable? = null
) : SynolioBundleException(
    message = message,
    cause = cause
)
