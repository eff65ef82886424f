/*
 * Merges the bundle streams of all configured sources into one stream of bundles to apply. Each
 * source's events go through a compatibility check, then resource prefetch, then optional caching.
 * Any of these steps can turn a NewBundle into an error event, and the later steps pass that error
 * through. combine picks the freshest applicable bundle from every source's latest event, and
 * runningReduce keeps the current bundle from being replaced by EMPTY or an older build. Each
 * distinct result is applied to resources and recorded with the downgrade detector, and one cache
 * repository is shared by every source's pipeline.
 */
package ru.pelraro.synolio.runtime.bundle.processor

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningReduce
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.event.CachedBundleWriteFailed
import ru.pelraro.synolio.exception.InvalidUnpackedSynolioBundleException
import ru.pelraro.synolio.exception.SynolioBundleCompatibilityException
import ru.pelraro.synolio.exception.SynolioResourceException
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.runtime.bundle.BundleDowngradeDetector
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.cache.CacheBundleRepository
import ru.pelraro.synolio.runtime.bundle.cache.MetadataCache
import ru.pelraro.synolio.runtime.bundle.manifest.BundleManifestProcessor
import ru.pelraro.synolio.runtime.bundle.manifest.CompatibilityResult
import ru.pelraro.synolio.runtime.bundle.manifest.ManifestData
import ru.pelraro.synolio.runtime.bundle.manifest.toManifestData
import ru.pelraro.synolio.runtime.bundle.resources.ResourcesManager
import ru.pelraro.synolio.runtime.bundle.source.BundleSource
import ru.pelraro.synolio.runtime.bundle.source.BundleSourceEvent
import ru.pelraro.synolio.runtime.bundle.source.asBundleSourceEvent
import ru.pelraro.synolio.utils.invoke
import ru.pelraro.synolio.utils.isTimeAfter
import ru.pelraro.synolio.utils.toEpochMillis

/**
 * Dependencies are lazy values or providers, resolved only when used, so sources() and
 * cacheRepositoryBuilder() run each time the bundle flow is obtained, not at construction.
 */
internal class SynolioBundleProcessor(
    logger: Lazy<SynolioLogger>,
    private val manifestProcessor: Lazy<BundleManifestProcessor>,
    private val cacheRepositoryBuilder: () -> CacheBundleRepository,
    private val downgradeDetector: () -> BundleDowngradeDetector,
    private val resources: ResourcesManager<*>,
    private val sources: () -> List<BundleSource>,
    private val analytics: Lazy<SynolioAnalytics>,
) : BundleProcessor {
    companion object {
        private const val STABLE_CLASS_NAME = "SynolioBundleProcessor"
    }

    private val logger by lazy { logger().inner(STABLE_CLASS_NAME) }

    /**
     * Core manifests are merged first, then feature manifests, and putAll overwrites on duplicate
     * keys, so a feature entry with the same name as a core entry replaces it.
     */
    private fun buildBundleManifestData(bundle: SynolioBundle): ManifestData {
        // Any read or decode failure here propagates; validateBundleCompatibility wraps it as
        // InvalidUnpackedSynolioBundleException.
        val decoder = SynolioManifestDecoder()
        val apiInterfaces = mutableMapOf<String, ApiInterfaceMetadata>()
        val factoryFunctions = mutableMapOf<String, FactoryFunctionMetadata>()

        // Read manifests from core modules
        bundle.core.forEach { core ->
            val manifest = decoder.decode<SynolioBundleManifest>(core.apiManifest.readText())
            val coreManifestData = manifest.toManifestData()
            apiInterfaces.putAll(coreManifestData.apiInterfaces)
            factoryFunctions.putAll(coreManifestData.factoryFunctions)
        }

        // Read manifests from feature modules
        bundle.features.forEach { feature ->
            val manifest = decoder.decode<SynolioBundleManifest>(feature.apiManifest.readText())
            val featureManifestData = manifest.toManifestData()
            apiInterfaces.putAll(featureManifestData.apiInterfaces)
            factoryFunctions.putAll(featureManifestData.factoryFunctions)
        }

        return ManifestData(apiInterfaces, factoryFunctions)
    }

    override val bundle: Flow<SynolioBundle>
        get() = concurrentBundleFlow

    /**
     * A getter, not a stored flow: every access builds a fresh pipeline with its own source list
     * and cache repository.
     */
    private val concurrentBundleFlow: Flow<SynolioBundle>
        get() {
            val availableSources = sources()
            // With no sources a single EMPTY is emitted and the onEach stage never runs, so
            // resources.apply is not called and nothing is cached.
            if (availableSources.isEmpty()) {
                return flowOf(SynolioBundle.EMPTY)
            }

            val cacheRepository: CacheBundleRepository = cacheRepositoryBuilder()
            // combine emits only after every source has emitted at least once, then re-selects on
            // each new event. distinctUntilChanged per source keeps a repeated identical event
            // from being validated, prefetched and cached again.
            return combine(
                availableSources
                    .map { source ->
                        source.bundle
                            .distinctUntilChanged()
                            .map { event ->
                                validateBundleCompatibility(event, manifestProcessor())
                            }
                            .map { event ->
                                prefetchResources(event)
                            }
                            .map { event ->
                                cacheIfNeeded(event, cacheRepository)
                            }
                    },
            ) { events ->
                events.selectBundle()
            }
                .runningReduce { previous, current ->
                    // Do not replace a valid bundle with EMPTY (e.g. all sources failed, or all new bundles were
                    // marked as Error).
                    if (current == SynolioBundle.EMPTY) previous
                    // Take the new bundle unless the previous bundle is newer
                    else if (!previous.info.buildTime.isTimeAfter(current.info.buildTime)) current
                    else previous
                }
                .distinctUntilChanged()
                .onEach { bundle ->
                    resources.apply(bundle)
                    // EMPTY never updates the last applied build time, and neither does a build
                    // time that toEpochMillis cannot convert (null).
                    if (bundle != SynolioBundle.EMPTY) {
                        bundle.info.buildTime.toEpochMillis()?.let { downgradeDetector().updateLastAppliedBuildTime(it) }
                    }
                    logger.i("Applying new bundle. Version: ${bundle.info.bundleVersion}, build time: ${bundle.info.buildTime}")
                }
        }

    /**
     * Takes the event produced by prefetchResources. Only a NewBundle with shouldCache is written,
     * and Error events are handled here; all other events pass through untouched.
     */
    private suspend fun cacheIfNeeded(event: BundleSourceEvent, metadataRepository: CacheBundleRepository): BundleSourceEvent {
        return when (event) {
            is BundleSourceEvent.NewBundle -> {
                // Skip caching when the event does not request it
                if (!event.shouldCache) event else {
                    runCatching {
                        currentCoroutineContext().ensureActive()
                        metadataRepository.cache(event.bundle)
                    }
                        .onFailure {
                            // ensureActive rethrows if the coroutine was cancelled. This stops the
                            // chain before logging and reporting, so a cancellation is not turned
                            // into an error event.
                            currentCoroutineContext().ensureActive()
                        }
                        .onFailure { error ->
                            logger.e("Error while caching bundle", error)
                            logger.trackNonFatal(
                                message = "synolio bundle cache failed: ${error.message}",
                            )
                            analytics().report(
                                CachedBundleWriteFailed {
                                    this.cause = error.toString()
                                    this.bundleVersion = event.bundle.info.bundleVersion
                                }
                            )
                        }
                        .fold(
                            onSuccess = { event.copy(bundle = it) },
                            onFailure = { it.asBundleSourceEvent(event.source, event.bundle.metadata) }
                        )
                }
            }
            is BundleSourceEvent.Error -> {
                // Mark bundles that failed the compatibility check as INCOMPATIBLE in the metadata cache.
                event.metadata?.let { meta ->
                    if (event.cause is SynolioBundleCompatibilityException) {
                        // Only compatibility failures are remembered, and only when metadata is
                        // present. Manifest read, prefetch and cache-write errors reach this
                        // branch too, but they are only logged.
                        metadataRepository.remember(meta, MetadataCache.Status.INCOMPATIBLE)
                    }
                }
                // Runs for every Error event that reaches this stage, including ones created by
                // the earlier steps.
                logger.e("BundleSource error. Source: ${event.source}", event.cause )
                event
            }
            else -> event
        }
    }

    /**
     * Runs after validation, so only bundles that passed the compatibility check are prefetched.
     * Any failure turns the event into an error event, so the bundle is never cached or applied.
     */
    private suspend fun prefetchResources(event: BundleSourceEvent): BundleSourceEvent {
        if (event !is BundleSourceEvent.NewBundle) {
            return event
        }

        val prefetchResult = runCatching {
            currentCoroutineContext().ensureActive()
            resources.prefetch(
                source = event.source,
                bundle = event.bundle,
                prefetchPolicy = event.source.prefetchPolicy,
            )
        }.onFailure {
            // As in cacheIfNeeded, cancellation is rethrown here and is not reported as a prefetch
            // error.
            currentCoroutineContext().ensureActive()
        }
        val result = prefetchResult.getOrNull()

        if (result == null || result is ResourcesManager.PrefetchResult.Error) {
            // The cause is chosen in this order: the Error result's own cause, then the exception
            // thrown by prefetch, then a generic SynolioResourceException.
            val cause = (result as? ResourcesManager.PrefetchResult.Error)?.cause
                ?: prefetchResult.exceptionOrNull()
                ?: SynolioResourceException("Unknown resource prefetch error")

            return cause.asBundleSourceEvent(event.source, event.bundle.metadata)
        }

        logger.d("Resources prefetch result: ${result::class.simpleName}. Source: ${event.source.name}")

        // The successful result is kept on the event that goes on to caching.
        return event.copy(prefetchResult = result)
    }

    /**
     * Only NewBundle events with shouldApply count. For example, if source A has a bundle built at
     * T1 and source B one built at a later T2, B's bundle is chosen. sortedByDescending is stable,
     * so on equal build times the source earlier in the list wins. With no candidates the result
     * is EMPTY.
     */
    private fun Array<BundleSourceEvent>.selectBundle(): SynolioBundle {
        return filterIsInstance<BundleSourceEvent.NewBundle>()
            .filter { it.shouldApply }
            // Sort bundle sources by their build time and return freshest bundle
            .sortedByDescending { it.bundle.info.buildTime }
            .firstOrNull()
            ?.bundle
            ?: SynolioBundle.EMPTY
    }

    /**
     * The first pipeline step. Manifest read failures and incompatible results both become error
     * events that keep the source and bundle metadata.
     */
    private suspend fun validateBundleCompatibility(
        event: BundleSourceEvent,
        manifestProcessor: BundleManifestProcessor,
    ): BundleSourceEvent {
        if (event !is BundleSourceEvent.NewBundle) {
            return event
        }

        // The return inside getOrElse leaves validateBundleCompatibility itself, so
        // checkCompatibility never runs on a bundle whose manifests could not be read.
        val manifestData = runCatching {
            currentCoroutineContext().ensureActive()
            buildBundleManifestData(event.bundle)
        }.onFailure { error ->
            // Rethrow if the coroutine has been cancelled
            currentCoroutineContext().ensureActive()
        }.getOrElse { error ->
            val wrappedError = InvalidUnpackedSynolioBundleException(
                message = "Cannot read bundle manifest data for source ${event.source.name}",
                cause = error,
            )
            logger.trackNonFatal(
                message = "synolio bundle manifest read failed in processor: ${error.message}",
            )
            return wrappedError.asBundleSourceEvent(event.source, event.bundle.metadata)
        }

        // Any result other than Compatible becomes a SynolioBundleCompatibilityException event,
        // which cacheIfNeeded then records as INCOMPATIBLE for that metadata.
        val compatibilityResult = manifestProcessor.checkCompatibility(manifestData)
        if (compatibilityResult !is CompatibilityResult.Compatible) {
            // Reports the reason by its name along with the source name and bundle version, before
            // the event is replaced.
            analytics().report(
                "synolio_bundle_incompatible",
                mapOf(
                    "reason" to compatibilityResult.name,
                    "source_type" to event.source.name,
                    "bundle_version" to event.bundle.info.bundleVersion,
                ),
            )
            // The exception message is the result's toString. Its type is what makes cacheIfNeeded
            // mark the metadata INCOMPATIBLE.
            return SynolioBundleCompatibilityException(compatibilityResult.toString())
                .asBundleSourceEvent(event.source, event.bundle.metadata)
        }
        // A compatible bundle moves on unchanged to prefetch.
        return event
    }
}
