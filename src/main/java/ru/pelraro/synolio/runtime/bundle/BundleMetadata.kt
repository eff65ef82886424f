/*
 * Serializable record of a bundle's URL, byte size and optional last-modified text.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlinx.serialization.Serializable

@Serializable
data class BundleMetadata(
    val url: String,
    val size: Long,
    val lastModified: String? = null,
) {
    companion object {
        /** Stands for absent metadata. */
        val EMPTY = BundleMetadata(url = "", size = 0L)
    }
}
