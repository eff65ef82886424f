/*
 * Chooses the bundle the runtime uses: a compatible local bundle if there is one, otherwise a
 * remote bundle that is downloaded lazily. The remote load is a single lazy deferred on a
 * supervised scope, so it runs at most once and every call shares its result. bundle() starts that
 * deferred before it reads local data, so the download overlaps the local check. A compatible
 * remote bundle has its metadata cached in a separate coroutine, while a missing, incompatible or
 * failed remote yields the empty bundle.
 */
package ru.pelraro.synolio.runtime.bundle

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.bundle.BundleManifestProcessor.CompatibilityResult

internal class SynolioBundleProcessor(
    private val manifestProcessor: BundleManifestProcessor,
    private val localBundleRepository: LocalBundleRepository,
    private val remoteBundleRepository: BundleRepository,
    private val cacheMetadataRepository: CacheMetadataRepository,
    private val analytics: () -> SynolioAnalytics,
    _logger: () -> SynolioLogger,
    _scope: CoroutineScope,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BundleProcessor {

    private val logger by lazy { _logger().inner(STABLE_CLASS_NAME) }

    private val exceptionHandler = CoroutineExceptionHandler { _, th ->
        logger.e("Error while downloading remote bundle.", th)
    }

    /**
     * The SupervisorJob is parented to the outer scope's job, so cancelling the outer scope
     * cancels the download, but a failing child such as the cache launch does not cancel its
     * siblings.
     */
    private val scope: CoroutineScope =
        _scope + dispatcher + exceptionHandler + SupervisorJob(_scope.coroutineContext[Job])

    /**
     * Because the start is lazy, no remote work happens until the first bundle() call; later calls
     * await the same stored result or failure.
     */
    private val remoteBundleDeferred = scope.async(start = CoroutineStart.LAZY) {
        val bundle: SynolioBundle = remoteBundleRepository.bundle()
            ?: return@async null

        val manifestCompatible = manifestProcessor.checkCompatibility(bundle.manifest)
        if (manifestCompatible is CompatibilityResult.Incompatible) {
            logger.d("Remote bundle is not compatible. Reasons: $manifestCompatible")
            analytics().report(
                name = "synolio_remote_bundle_download_fail",
                mapOf("reason" to "invalid_manifest")
            )
        }
        // Only an exact Compatible passes, so any other result is rejected too, but only
        // Incompatible is logged and reported.
        if (manifestCompatible != CompatibilityResult.Compatible) {
            return@async null
        }

        // Caching runs in its own coroutine, so the caller gets the bundle without waiting;
        // caching failures reach exceptionHandler.
        scope.launch {
            cacheMetadataRepository.cache(bundle)
        }

        return@async bundle
    }

    /**
     * Returns a bundle from local and remote sources.
     * 1. Starts the remote request immediately, while reading the local bundle.
     * 2. Checks the local bundle for validity.
     * 3. Trusts a valid local bundle, so returns it.
     * 4. Awaits the remote bundle if the local one is invalid or empty.
     * 5. If the remote bundle fails to load or is not usable, returns the empty bundle.
     */
    override suspend fun bundle(): SynolioBundle {
        // Calling start() again on an already started deferred has no effect.
        remoteBundleDeferred.start()

        val local: SynolioBundle = localBundleRepository.bundle()
        val manifestCompatible = manifestProcessor.checkCompatibility(local.manifest)
        if (manifestCompatible is CompatibilityResult.Incompatible) {
            logger.d("Local bundle is not compatible. Reasons: $manifestCompatible")
        }
        // For example, an EMPTY local bundle whose manifest checks as Compatible still falls
        // through to the remote.
        val tryRemote = local == SynolioBundle.EMPTY ||
                manifestCompatible !is CompatibilityResult.Compatible
        if (!tryRemote) {
            return local
        }

        // await rethrows both download exceptions and the cancellation of the shared deferred.
        val remoteResult = runCatching { remoteBundleDeferred.await() }
        // Rethrows if the calling coroutine itself was cancelled
        remoteResult.onFailure { coroutineContext.ensureActive() }
        remoteResult.onFailure { cause ->
            logger.e("Error while downloading remote bundle.", cause)
            analytics().report(
                name = "synolio_remote_bundle_download_fail",
                mapOf("reason" to "download_error")
            )
        }

        // A null remote result, meaning absent or incompatible, becomes EMPTY, so this method
        // never returns null.
        return remoteResult.getOrNull() ?: SynolioBundle.EMPTY
    }

    private companion object {

        const val STABLE_CLASS_NAME = "SynolioBundleProcessor"
    }
}
