package ru.pelraro.synolio.exception

/**
 * Failure while extracting a bundle; caught by any SynolioBundleException handler.
 */
class BundleExtractionException(
    message: String? = null,
    cause: Throwable? = null
) : SynolioBundleException(message, cause)
