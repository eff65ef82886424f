package ru.pelraro.synolio.exception

/**
 * An exception that indicates problems with Synolio manifests
 */
public class SynolioManifestException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
