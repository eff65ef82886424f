package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.serialization.Serializable

/**
 * Describes an observed cache entry for the bundle metadata.
 */
@Serializable
data class HistoryEntryDescription(
    /**
     * Size of the metadata json file in bytes.
     */
    val size: Long = 0L,
    /**
     * Last modified timestamp to detect the stored entry (metadata file) has been updated.
     * `null` value if file's last modified timestamp is unavailable.
     */
    val lastModified: String? = null,
    /**
     * [Stats status][Status] got at the moment when the metadata was stored or
     * received from the storage.
     */
    val status: MetadataCache.Status,
)
