package ru.pelraro.synolio.runtime.bundle

import kotlinx.serialization.Serializable

/**
 * lastModified defaults to null, so metadata without that key still decodes.
 */
@Serializable
data class BundleMetadata(
    val url: String,
    val size: Long,
    val lastModified: String? = null,
)
