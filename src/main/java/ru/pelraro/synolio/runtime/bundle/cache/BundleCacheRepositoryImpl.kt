/*
 * Keeps a bundle on disk in three directories under the bundles root: "remote" holds a freshly
 * extracted bundle, "prepared_to_cache" holds a staged one, and "cache" holds the active one.
 * cache() moves the extracted directory into the staging directory and writes its metadata there.
 * Under the same mutex, bundle() swaps the staged directory into the cache directory, subject to a
 * downgrade check, and then reads and validates the cached bundle. A deferred keeps cache()
 * waiting until bundle() has attempted a refresh once. Metadata is held in an in-memory state
 * flow, set to null whenever the files change and reloaded lazily from disk.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.event.CachedBundleReadFailed
import ru.pelraro.synolio.exception.SynolioBundleException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.BundleInfo
import ru.pelraro.synolio.manifest.BundleInfoSerializer
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.runtime.bundle.BundleDowngradeDetector
import ru.pelraro.synolio.runtime.bundle.BundleDowngradeStrategy
import ru.pelraro.synolio.runtime.bundle.BundleMetadata
import ru.pelraro.synolio.runtime.bundle.BundleMetadataDecoder
import ru.pelraro.synolio.runtime.bundle.BundleMetadataEncoder
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.validateContentOrThrow
import ru.pelraro.synolio.runtime.bundle.manifest.MutableManifestContainer
import ru.pelraro.synolio.utils.invoke
import ru.pelraro.synolio.utils.toEpochMillis

/** Repository working with the "cache" dir under the bundles root dir */
internal class BundleCacheRepositoryImpl(
    private val bundlesRootDir: Lazy<FsDir>,
    private val manifestContainer: Lazy<MutableManifestContainer>,
    logger: Lazy<SynolioLogger>,
    private val analytics: Lazy<SynolioAnalytics>,
    metadataCache: MetadataCache =
        MetadataCacheDelegate(
            bundlesRootDir = bundlesRootDir,
            manifestContainer = manifestContainer,
            logger = logger,
        ),
    private val downgradeDetector: BundleDowngradeDetector,
    private val isDowngradeEnabled: Boolean,
    private val downgradeStrategy: BundleDowngradeStrategy? = null,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CacheBundleRepository, MetadataCache by metadataCache {

    /**
     * Tagged with STABLE_CLASS_NAME and built lazily, so the injected Lazy logger is only resolved
     * on first use.
     */
    private val logger by lazy { logger().inner(STABLE_CLASS_NAME) }

    /**
     * Serializes bundle(), cache() and cachedMetadata(), because refreshCache() and cache() rename
     * and delete the same directories.
     */
    private val mutex = Mutex()

    /**
     * Completed by the first bundle() call after its refresh attempt, even when the refresh
     * failed, unless that call is cancelled first; until then cache() suspends before taking the
     * lock.
     */
    private val refreshCacheCompletableDeferred = CompletableDeferred<Unit>()

    /**
     * mkdirs runs only on the first access; later deletions of this directory are handled by
     * bundle(), which recreates it itself.
     */
    private val cacheDir: FsDir by lazy {
        bundlesRootDir().dir("cache").also { dir ->
            if (!dir.exists) dir.mkdirs()
        }
    }

    private val extractedBundleDir: FsDir by lazy {
        bundlesRootDir().dir("remote")
    }

    private val preparedToCacheBundleDir: FsDir by lazy {
        bundlesRootDir().dir("prepared_to_cache")
    }

    /**
     * A null value means "not loaded yet", so currentCachedMetadata() goes back to disk; the code
     * writes null here after every change to the files.
     */
    private val metadataFlow = MutableStateFlow<BundleMetadata?>(null)
    private var metadata: BundleMetadata?
        get() = metadataFlow.value
        set(value) {
            metadataFlow.value = value
        }

    private val cachedBundleInfoFile
        get() = cacheDir.file(SynolioBundleLayout.Files.bundleInfo())

    private val cachedMetadataFile
        get() = cacheDir.file("bundle-metadata.json")

    private val preparedToCacheMetadataFile
        get() = preparedToCacheBundleDir.file("bundle-metadata.json")

    /**
     * A null read is not stored, so each call keeps rereading the disk until a metadata file
     * appears.
     */
    private fun currentCachedMetadata(): BundleMetadata? {
        return metadata
            ?: readCachedMetadata()?.also { metadata = it }
    }

    /**
     * Throws when the info file is missing; decode errors from the serializer propagate unchanged.
     */
    private fun readCachedBundleInfo(): BundleInfo {
        return cachedBundleInfoFile.takeIf { it.exists }?.readText()
            ?.let { BundleInfoSerializer().decode(it) }
            ?: throw SynolioBundleException("Bundle info not available")
    }

    /**
     * The staged file wins when preferPrepared is true and it exists; otherwise the cached file is
     * used, and null is returned when neither exists. Any throwable from reading or decoding is
     * logged and reported, and the result is null rather than an exception.
     */
    private fun readCachedMetadata(preferPrepared: Boolean = true): BundleMetadata? {
        return try {
            (preparedToCacheMetadataFile.takeIf { preferPrepared && it.exists } ?: cachedMetadataFile.takeIf { it.exists })?.readText()?.let { metadataTxt ->
                return BundleMetadataDecoder().decode(metadataTxt)
            }
        } catch (t: Throwable) {
            logger.e("Error while reading cached metadata.", t)
            analytics().report(
                CachedBundleReadFailed {
                    reason = "metadata_reading_error"
                    cause = t.toString()
                    bundleVersion = "unknown"
                }
            )
            return null
        }
    }

    /**
     * Yields null when the staged bundle has no info file; that null is passed to the downgrade
     * detector as is.
     */
    private fun readPreparedBundleBuildTime(): Long? {
        return preparedToCacheBundleDir.file(SynolioBundleLayout.Files.bundleInfo())
            .takeIf { it.exists }?.readText()?.let {
                BundleInfoSerializer().decode(it)
            }?.buildTime?.toEpochMillis()
    }

    /**
     * Replaces current cached bundle with prepared one (see [cache])
     *
     * MUST be called under a lock.
     */
    private suspend fun refreshCache(): Unit = withContext(ioDispatcher) {
        // With no staging directory, the current cache stays as it is.
        if (!preparedToCacheBundleDir.exists) {
            // nothing to cache
            return@withContext
        }

        // True when the detector judges the staged build older. If the flag is off, the staged
        // directory is left in place and the cache is kept, so the same check runs again on the
        // next bundle() call.
        val shouldReplaceCache = downgradeDetector.isDowngrade(readPreparedBundleBuildTime())

        if (shouldReplaceCache && !isDowngradeEnabled) {
            logger.w("refreshCache: downgrade detected but downgrade flag is disabled, skipping bundle update")
            return@withContext
        }

        // A failing strategy does not stop the replacement, because handleDowngrade() catches and
        // reports the failure.
        if (shouldReplaceCache) {
            handleDowngrade()
        }

        replaceCachedBundle()
    }

    /**
     * Handle downgrade by calling strategy and reporting the result
     */
    private suspend fun handleDowngrade() {
        logger.i("refreshCache: downgrade detected")
        // Only Exception is caught, so an Error thrown by the strategy propagates out of
        // refreshCache().
        if (downgradeStrategy != null) {
            try {
                downgradeStrategy.onDowngrade()
                analytics().reportBundleDowngradeDetectedEvent {
                    hasStrategy = true
                    strategyResult = "success"
                }
            } catch (e: Exception) {
                logger.e("refreshCache: onDowngrade() failed", e)
                analytics().reportBundleDowngradeDetectedEvent {
                    hasStrategy = true
                    strategyResult = "failed"
                    errorCause = e.message ?: e.toString()
                }
            }
        } else {
            logger.w("refreshCache: downgrade detected but no downgrade strategy configured")
            analytics().reportBundleDowngradeDetectedEvent {
                hasStrategy = false
                strategyResult = "no_strategy"
            }
        }
    }

    /**
     * Replace cached bundle with prepared one by deleting cache dir and then renaming prepared one
     */
    private fun replaceCachedBundle() {
        // Because of the short-circuit, rename is attempted only after the delete succeeds. The
        // IOException reaches bundle() as a refresh error. If the rename fails after a successful
        // delete, the cache directory no longer exists.
        if (!cacheDir.delete() || !preparedToCacheBundleDir.renameTo(cacheDir)) {
            throw IOException("Error while updating cached bundle")
        }
        // Invalidate currently saved metadata
        metadata = null
    }

    /**
     * Metadata is read from the cache directory only, because this describes the active bundle,
     * and it may be null. A missing info file or a failed validation throws to bundle().
     */
    private fun readCachedBundle(): SynolioBundle {
        val bundleInfo = readCachedBundleInfo()
        val metadata = readCachedMetadata(preferPrepared = false)
        return SynolioBundle(
            info = bundleInfo,
            metadata = metadata,
            core = bundleInfo.core.map { moduleInfo ->
                SynolioBundle.Module.Core(moduleInfo, cacheDir)
            },
            features = bundleInfo.features.map { moduleInfo ->
                SynolioBundle.Module.Feature(moduleInfo, cacheDir)
            },
            resources = cacheDir.file(SynolioBundleLayout.Files.resourcesManifest()),
            embeddedResources = cacheDir.file(SynolioBundleLayout.Files.embeddedResources()),
        ).also { bundle ->
            bundle.validateContentOrThrow()
        }
    }

    /**
     * Refresh cache with just extracted bundle and read it
     */
    override suspend fun bundle(): SynolioBundle? = mutex.withLock {
        withContext(ioDispatcher) {
            // Refresh failures are captured instead of thrown. ensureActive in onFailure rethrows
            // if the coroutine was cancelled, so cancellation is not reported as a refresh error.
            val refreshError = runCatching {
                coroutineContext.ensureActive()
                refreshCache().also { coroutineContext.ensureActive() }
            }.onFailure { coroutineContext.ensureActive() }.exceptionOrNull()
            if (refreshError != null) {
                logger.e("Error while refreshing cache.", refreshError)
                analytics().report(
                    CachedBundleReadFailed {
                        reason = "refresh_error"
                        cause = refreshError.toString()
                        bundleVersion = "unknown"
                    }
                )
            }

            // Done before the early return so that cache() waiters are released even when the
            // refresh failed.
            if (!refreshCacheCompletableDeferred.isCompleted) {
                refreshCacheCompletableDeferred.complete(Unit)
            }

            // After a failed refresh the cache is not read at all, and the caller gets null.
            if (refreshError != null) return@withContext null

            val bundleResult = runCatching {
                coroutineContext.ensureActive()
                readCachedBundle().also { coroutineContext.ensureActive() }
            }.onFailure { coroutineContext.ensureActive() }

            // On a read failure the cache directory is wiped and recreated and the in-memory
            // metadata is cleared, so the next call starts from an empty cache; the method then
            // returns null.
            bundleResult.onFailure { error ->
                logger.e("Error while reading cached bundle.", error)
                // Clear cache
                try {
                    coroutineContext.ensureActive()
                    if (cacheDir.exists && !cacheDir.delete()) {
                        logger.e("Failed to delete cache dir during cleanup")
                    }
                    // Runs even when the delete failed; mkdirs then returns false on the existing
                    // directory and an error is logged.
                    if (!cacheDir.mkdirs()) {
                        logger.e("Failed to recreate cache dir")
                    }
                    metadata = null
                    coroutineContext.ensureActive()
                } catch (clearError: Throwable) {
                    coroutineContext.ensureActive()
                    logger.e("Failed to clear cache dir", clearError)
                }
                logger.trackNonFatal("synolio cached bundle read failed: ${error.message}")
                analytics().report(
                    CachedBundleReadFailed {
                        reason = "bundle_reading_error"
                        cause = error.toString()
                        bundleVersion = "unknown"
                    }
                )
            }.onSuccess {
                logger.d("Cached bundle read successfully")
            }
            bundleResult.getOrNull()
        }
    }

    /**
     * Cache contents of [extractedBundleDir] and return the corresponding [SynolioBundle]
     */
    override suspend fun cache(bundle: SynolioBundle): SynolioBundle {
        // Wait for refreshCache() to be completed
        refreshCacheCompletableDeferred.await()
        // Any previous staging directory is deleted, then the extracted directory is renamed into
        // its place. "remote" is recreated so the next extraction has a target.
        mutex.withLock {
            withContext(ioDispatcher) {
                // error() throws IllegalStateException after the missing directory is reported
                // together with the bundle version.
                if (!extractedBundleDir.exists) {
                    analytics().report(
                        "synolio_extracted_remote_bundle_not_found",
                        mapOf("bundle_version" to bundle.info.bundleVersion)
                    )
                    error("Cannot find extracted bundle to cache")
                }
                if (preparedToCacheBundleDir.exists) {
                    preparedToCacheBundleDir.delete()
                }
                extractedBundleDir.renameTo(preparedToCacheBundleDir).also {
                    // recreate extracted bundle dir again
                    extractedBundleDir.mkdirs()
                }
                // A staged metadata file is written only when the bundle carries metadata; any
                // older file at that path is deleted first.
                bundle.metadata?.let { metadata ->
                    preparedToCacheMetadataFile
                        .run {
                            if (exists) delete()
                            write(BundleMetadataEncoder().encode(metadata))
                        }
                }
                // Invalidate currently saved metadata
                this@BundleCacheRepositoryImpl.metadata = null
            }
            // Modules and resource files point at the staging directory, because that is where the
            // files stay until the next refresh moves them into cache. The metadata is then
            // remembered as COMPATIBLE through the delegated MetadataCache.
            return bundle.copy(
                core = bundle.info.core.map { module ->
                    SynolioBundle.Module.Core(module, preparedToCacheBundleDir)
                },
                features = bundle.info.features.map { module ->
                    SynolioBundle.Module.Feature(module, preparedToCacheBundleDir)
                },
                resources = preparedToCacheBundleDir.file(SynolioBundleLayout.Files.resourcesManifest()),
                embeddedResources = preparedToCacheBundleDir.file(SynolioBundleLayout.Files.embeddedResources()),
            ).also {
                bundle.metadata?.let {
                    remember(
                        it,
                        MetadataCache.Status.COMPATIBLE
                    )
                }
            }
        }
    }

    /**
     * Because staged metadata is preferred, a call made after cache() but before the next refresh
     * returns the newly staged metadata.
     */
    override suspend fun cachedMetadata(): BundleMetadata? = mutex.withLock {
        withContext(ioDispatcher) { currentCachedMetadata() }
    }

    companion object {
        /**
         * Used as the logger tag for this class.
         */
        const val STABLE_CLASS_NAME = "AbstractBundleCacheRepository"
    }
}
