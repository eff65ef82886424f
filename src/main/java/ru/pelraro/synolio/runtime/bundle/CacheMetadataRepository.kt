/*
 * Suspending contract to read, validate and store cached bundle metadata under a fixed file name.
 */
package ru.pelraro.synolio.runtime.bundle

interface CacheMetadataRepository {
    suspend fun cachedMetadata(): BundleMetadata?

    suspend fun isCacheValid(metadata: BundleMetadata): Boolean

    suspend fun cache(bundle: SynolioBundle)

    companion object {
        const val METADATA_FILENAME = "bundle-metadata.json"
    }
}
