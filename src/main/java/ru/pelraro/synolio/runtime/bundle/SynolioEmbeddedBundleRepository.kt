/*
 * Supplies the bundle shipped inside the app. On the IO dispatcher it unpacks the embedded archive
 * into an "embedded" directory under the root bundles directory, decodes the bundle info JSON from
 * there, and builds a SynolioBundle that must pass content validation. The whole read runs inside
 * readBundleWithRecovery, which receives the extract directory, the logger and a failure callback.
 * Each reported failure becomes an analytics event and a non-fatal log entry. Extraction errors
 * are wrapped in BundleExtractionException so that reportFailure can tell extract failures apart
 * from read failures.
 */
package ru.pelraro.synolio.runtime.bundle

import okio.BufferedSource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.analytics.event.EmbeddedBundleExtractFailed
import ru.pelraro.synolio.analytics.event.EmbeddedBundleReadFailed
import ru.pelraro.synolio.exception.BundleExtractionException
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.BundleInfo
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.runtime.bundle.SynolioBundle.Module.Core
import ru.pelraro.synolio.runtime.bundle.SynolioBundle.Module.Feature
import ru.pelraro.synolio.utils.invoke

internal class SynolioEmbeddedBundleRepository(
    private val rootBundlesDir: Lazy<FsDir>,
    private val bundleSource: () -> BufferedSource,
    private val analytics: Lazy<SynolioAnalytics>,
    logger: Lazy<SynolioLogger>,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : EmbeddedBundleRepository {

    /**
     * Child logger tagged with a constant name; it is built on first use, so the injected Lazy is
     * not forced at construction.
     */
    private val logger: SynolioLogger by lazy { logger().inner(STABLE_CLASS_NAME) }

    /**
     * Resolved lazily, so the root directory is first touched only when a bundle is requested.
     */
    private val extractedBundleDir: FsDir by lazy {
        rootBundlesDir().dir("embedded")
    }

    /**
     * Returns whatever readBundleWithRecovery yields; the readBundle block either produces a
     * validated bundle or throws, and failure handling is left to that helper.
     */
    override suspend fun bundle(): SynolioBundle? = withContext(ioDispatcher) {
        val recoverableBlockResult = readBundleWithRecovery(
            extractDir = extractedBundleDir,
            logger = logger,
            onFailure = { th, attempt -> reportFailure(th, attempt) },
            readBundle = {
                extractEmbeddedBundleIfNeeded()
                val bundleInfo = SynolioBundleLayout.Files.bundleInfo
                    .run { extractedBundleDir.file(invoke()).readText() }
                    .let(BundleInfo::decodeFromJson)
                SynolioBundle(
                    info = bundleInfo,
                    core = bundleInfo.core.map { Core(it, extractedBundleDir) },
                    features = bundleInfo.features.map { Feature(it, extractedBundleDir) },
                    resources = SynolioBundleLayout.Files.resourcesManifest
                        .run { extractedBundleDir.file(invoke()) },
                    embeddedResources = SynolioBundleLayout.Files.embeddedResources
                        .run { extractedBundleDir.file(invoke()) },
                ).also { bundle -> bundle.validateContentOrThrow() }
            },
        )
        return@withContext recoverableBlockResult
    }

    private suspend fun extractEmbeddedBundleIfNeeded() {
        // Cancellation is checked before and after extraction, so a cancelled caller does not go
        // on to read half-updated files.
        val extractedNewBundle = runCatching {
            currentCoroutineContext().ensureActive()
            BundleExtractorImpl(lazy { extractedBundleDir }).extract(bundleSource())
                .also { currentCoroutineContext().ensureActive() }
        }.onCoroutineFailure()
            .getOrElse { th -> throw BundleExtractionException(cause = th) }

        // The extractor's Boolean result says whether new content was written or the existing
        // extraction was kept.
        if (extractedNewBundle) {
            logger.d("Embedded bundle extracted successfully")
        } else {
            logger.d("Embedded bundle didn't changed")
        }
    }

    private fun reportFailure(th: Throwable, attempt: Attempt) {
        val isExtractionFailure = th is BundleExtractionException
        val attemptName = attempt.name.lowercase()
        // Uses the wrapped cause when there is one, so an extraction failure reports the
        // extractor's own error rather than the BundleExtractionException wrapper; the attempt
        // name is lowercased.
        val failureCause = (th.cause ?: th).toString()
        val event: AnalyticsEvent = if (isExtractionFailure) {
            EmbeddedBundleExtractFailed {
                cause = failureCause
                // Fixed to "unknown" because the failure can happen before the bundle info has
                // been decoded.
                bundleVersion = "unknown"
                this.attempt = attemptName
            }
        } else {
            EmbeddedBundleReadFailed {
                cause = failureCause
                bundleVersion = "unknown"
                this.attempt = attemptName
            }
        }
        analytics().report(event)
        val action = if (isExtractionFailure) "extract" else "read"
        // The log text uses the outer throwable's message, while the analytics event above carries
        // the unwrapped cause.
        logger.trackNonFatal("synolio embedded bundle $action failed: ${th.message}")
    }


    private companion object {
        /**
         * A literal keeps the log tag stable whatever the class's runtime name is.
         */
        const val STABLE_CLASS_NAME = "SynolioEmbeddedBundleRepository"
    }
}
