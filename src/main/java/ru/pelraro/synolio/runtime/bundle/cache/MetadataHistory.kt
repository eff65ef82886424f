/*
 * Serializable map of history entries by string key, tagged with a fingerprint and a format
 * version.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import kotlinx.serialization.Serializable

@Serializable
public data class MetadataHistory(
    val fingerprint: String,
    val version: Int = CURRENT_VERSION,
    val entries: Map<String, HistoryEntryDescription> = emptyMap()
) {
    public companion object {
        /**
         * Default version for new records and the migration target.
         */
        public const val CURRENT_VERSION: Int = 1
        public fun empty(fingerprint: String): MetadataHistory = MetadataHistory(fingerprint)
        public fun migratableSerializer(): MetadataHistorySerializer = MetadataHistorySerializer()
    }
}
