package ru.pelraro.synolio.runtime.bundle.cache

import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.runtime.bundle.BundleMetadata
import ru.pelraro.synolio.runtime.bundle.BundleRepository
import ru.pelraro.synolio.runtime.bundle.SynolioBundle

/**
 * Bundle repository backed by a local cache that also records which metadata the server treated as
 * compatible.
 */
interface CacheBundleRepository : MetadataCache, BundleRepository {

    /**
     * Copies the [bundle] to the cache storage.
     * @return the [bundle] if there was no need to copy it to a cache or a [SynolioBundle] instance
     * loaded from the cache directory
     */
    suspend fun cache(bundle: SynolioBundle): SynolioBundle

    /**
     * @return stored metadata if available or null otherwise
     */
    suspend fun cachedMetadata(): BundleMetadata?

    companion object {

        // Directory name under which cached bundles are stored.
        const val BUNDLE_DIR = "cache"

        /**
         * Name of a file, which contains the metadata of a particular bundle.
         */
        const val METADATA_FILENAME = "bundle-metadata.json"

    }

}

internal inline fun SynolioAnalytics.reportBundleDowngradeDetectedEvent(
    noinline configure: (BundleDowngradeDetectedEvent.() -> Unit)? = null,
) {
    // Builds the event with the caller's configure block applied, then reports it.
    report(BundleDowngradeDetectedEvent(configure))
}
