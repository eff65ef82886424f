package ru.pelraro.synolio.exception

/**
 * Resource failures are bundle failures, so handlers catching SynolioBundleException also catch
 * these.
 */
public open class SynolioResourceException(
    message: String? = null,
    cause: Throwable? = null,
) : SynolioBundleException(message, cause)
