package ru.pelraro.synolio.runtime.bundle.cache

import ru.pelraro.synolio.runtime.bundle.BundleMetadata

/**
 * Remembers, per bundle metadata, the compatibility status the server reported, so later loads can
 * check it without asking again.
 */
interface MetadataCache {

    /**
     * Associates the particular [metadata] with the passed [status].
     */
    suspend fun remember(metadata: BundleMetadata, status: Status)

    /**
     * Returns [Status.COMPATIBLE] if a [BundleMetadata] was previously compressed
     * with a stats that made the server treat an app compatible with a translation.
     * Or a [Status.INCOMPATIBLE] value if a [BundleMetadata] was compressed with
     * a stats that made the server treat an app incompatible with a translation.
     * If the [metadata] has not been previously remembered, it returns [Status.UNKNOWN].
     */
    suspend fun verify(metadata: BundleMetadata): Status

    /**
     * UNKNOWN is returned for metadata never passed to remember.
     */
    enum class Status {
        COMPATIBLE, INCOMPATIBLE, UNKNOWN
    }

}
