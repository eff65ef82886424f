/*
 * Fetches a bundle over HTTP with Ktor and decodes it, skipping the download when the cache
 * already holds the same metadata or rejects it. bundle() moves onto the network dispatcher and
 * runs loadBundle, which resolves the URL, sends a HEAD request for size and Last-Modified, checks
 * the result against the cache, then sends a GET and streams the body into the decoder. URL,
 * network and decoding failures report an analytics event and return null instead of throwing.
 * Cancellation is still propagated, because ensureActive is re-checked inside each runCatching
 * block and its onFailure handler.
 */
package ru.pelraro.synolio.runtime.bundle

import com.eygraber.uri.Url
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.request.head
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.io.asInputStream
import kotlinx.io.buffered
import okio.buffer
import okio.source
import ru.pelraro.synolio.analytics.SynolioAnalytics
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.io.ByteReadChannelSource
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.runtime.bundle.cache.CacheBundleRepository
import ru.pelraro.synolio.runtime.bundle.cache.MetadataCache
import ru.pelraro.synolio.utils.invoke

/**
 * Dependencies are lambdas or Lazy values, so they are only built when first used. With the
 * default client lambda, each load builds a new HttpClient.
 */
public class KtorBundleRepository(
    private val rootBundlesDir: Lazy<FsDir>,
    private val bundleCacheRepository: () -> CacheBundleRepository,
    /**
     * Provide bundle url via this function
     */
    private val bundleUrl: suspend () -> Url?,
    logger: Lazy<SynolioLogger>,
    private val analytics: Lazy<SynolioAnalytics>,
    private val client: () -> HttpClient = {
        HttpClient {
            install(HttpTimeout) {
                requestTimeoutMillis = 10.seconds.inWholeMilliseconds // entire request including response body
                socketTimeoutMillis = 30.seconds.inWholeMilliseconds // receiving data chunks
            }
        }
    },
    private val bundleDecoder: () -> BundleDecoder = {
        SynolioBundleDecoder(
            extractDir = lazy { rootBundlesDir().dir("remote") },
            extractedHashFile = {
                val preparedDir = rootBundlesDir().dir("prepared_to_cache")
                val preparedCachedFile = preparedDir.file(SynolioBundleLayout.Files.sha256())
                when {
                    // Prefers the hash file in "prepared_to_cache" and falls back to the one in
                    // "cache". If neither file exists, the result is null.
                    preparedCachedFile.exists -> preparedCachedFile
                    else -> rootBundlesDir().dir("cache").file(SynolioBundleLayout.Files.sha256()).takeIf { it.exists }
                }
            },
        )
    },
    private val networkDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BundleRepository {
    // Built on first log call, so the logger supplier is not invoked at construction.
    private val logger by lazy { logger().inner("KtorBundleRepository") }

    // A missing Content-Length gives size 0, so such metadata is compared against the cache with
    // size 0.
    private fun HttpResponse.extractBundleMetadata(
        url: String,
    ) = BundleMetadata(
        url = url,
        size = contentLength() ?: 0L,
        lastModified = headers[HEADER_LAST_MODIFIED],
    )

    // Returns null on a non-success, non-redirect status or on any exception. A null result means
    // the cache check below cannot match.
    private suspend fun HttpClient.remoteBundleMetadata(url: String): BundleMetadata? = runCatching {
        coroutineContext.ensureActive()
        val response = this@remoteBundleMetadata
            .head(url)

        val bundleMetadata = when {
            response.status.isSuccess() -> response.extractBundleMetadata(url)
            // 301 and 302 responses are accepted, and their metadata is read from this response's
            // own headers.
            response.status in listOf(HttpStatusCode.MovedPermanently, HttpStatusCode.Found) -> response.extractBundleMetadata(url)
            else -> {
                analytics().report(
                    name = "synolio_remote_bundle_download_fail",
                    params = mapOf(
                        "reason" to "metadata_network_error",
                        "http_status" to response.status.value.toString(),
                        "bundle_version" to "unknown",
                    )
                )
                null
            }
        }

        coroutineContext.ensureActive()
        bundleMetadata
    }.onFailure {
        // If the failure was cancellation, this rethrows before anything is reported as a metadata
        // error.
        coroutineContext.ensureActive()
        analytics().report(
            name = "synolio_remote_bundle_download_fail",
            params = mapOf(
                "reason" to "metadata_fetching_error",
                "cause" to it.toString(),
                "bundle_version" to "unknown",
            )
        )
    }.getOrNull()

    override suspend fun bundle(): SynolioBundle? = withContext(networkDispatcher) {
        loadBundle()
    }

    private suspend fun loadBundle(): SynolioBundle? {
        // An exception from the URL provider is swallowed and handled the same as a null URL.
        val bundleUrl = runCatching {
            coroutineContext.ensureActive()
            val url = bundleUrl()?.toString()
            coroutineContext.ensureActive()
            url
        }.onFailure {
            coroutineContext.ensureActive()
        }.getOrNull()
        if (bundleUrl == null) {
            analytics().report(
                name = "synolio_remote_bundle_download_fail",
                params = mapOf(
                    "reason" to "url_creating_error",
                    "bundle_version" to "unknown",
                )
            )
            return null
        }

        val client = client()
        val metadata = client.remoteBundleMetadata(bundleUrl)

        val cachedMetadata = bundleCacheRepository().cachedMetadata()
        // Identical remote and cached metadata means nothing new to fetch, so null is returned
        // without a download.
        if (cachedMetadata != null && cachedMetadata == metadata) return null

        // When the HEAD request failed, the status is UNKNOWN, which is not ignored, so the
        // download still goes ahead.
        val verifyRes = metadata?.let { bundleCacheRepository().verify(it) } ?: MetadataCache.Status.UNKNOWN
        if (verifyRes in IGNORED_BUNDLE_STATUSES) return null

        val bundleResponse = runCatching {
            coroutineContext.ensureActive()
            client.get(bundleUrl)
        }.onFailure {
            coroutineContext.ensureActive()
            analytics().report(
                name = "synolio_remote_bundle_download_fail",
                params = mapOf(
                    "reason" to "bundle_fetching_error",
                    "cause" to it.toString(),
                    "bundle_version" to "unknown",
                )
            )
        }.getOrNull() ?: return null
        return if (bundleResponse.status.isSuccess()) {
            // The response channel is adapted to an okio source for the decoder. The use block
            // closes the buffered source after decoding, whether or not decoding succeeded.
            ByteReadChannelSource(bundleResponse.bodyAsChannel()).buffered().use { channel ->
                runCatching {
                    coroutineContext.ensureActive()
                    val decoder = bundleDecoder()
                    // If the HEAD request failed, metadata is taken from the GET response headers
                    // instead. For example, a 200 response with Content-Length 5000 yields size
                    // 5000.
                    val meta = metadata ?: bundleResponse.extractBundleMetadata(bundleUrl)
                    val bundle = decoder.decode(channel.asInputStream().source().buffer(), meta)
                    coroutineContext.ensureActive()
                    bundle
                }.onFailure { e ->
                    coroutineContext.ensureActive()
                    logger.e("Error while decoding Synolio bundle", e)
                    runCatching {
                        coroutineContext.ensureActive()

                        // Removes the "remote" dir, which the default decoder extracts into, so
                        // output from a failed decode is cleared. A failure here is only logged
                        // and does not replace the original decoding error.
                        val file = rootBundlesDir().dir("remote")
                        if (file.exists) {
                            // A false result from delete is logged rather than thrown, and loading
                            // still ends with null.
                            if (file.delete() == false) {
                                logger.e("Failed to clear remote bundle dir")
                            }
                        }

                        coroutineContext.ensureActive()
                    }.onFailure {
                        coroutineContext.ensureActive()
                        logger.e("Failed to clear remote bundle dir", it)
                    }
                    // The tracked message and the analytics event both describe the original
                    // decoding exception, not any cleanup error.
                    logger.trackNonFatal("synolio remote bundle read failed: ${e.message}")
                    analytics().report(
                        name = "synolio_remote_bundle_download_fail",
                        params = mapOf(
                            "reason" to "decoding_error",
                            "cause" to e.toString(),
                            "bundle_version" to "unknown"
                        )
                    )
                }.onSuccess { bundle ->
                    analytics().report(
                        name = "synolio_remote_bundle_download_success",
                        params = mapOf(
                            "bundle_version" to bundle.info.bundleVersion
                        )
                    )
                }.getOrNull()
            }
        } else {
            // Reached when the GET completed with a non-success status. The numeric status code is
            // reported.
            analytics().report(
                name = "synolio_remote_bundle_download_fail",
                params = mapOf(
                    "reason" to "bundle_network_error",
                    "http_status" to bundleResponse.status.value.toString(),
                    "bundle_version" to "unknown",
                )
            )
            null
        }
    }

    public companion object {
        /**
         * This header's value is stored as lastModified and is part of the metadata compared with
         * the cache.
         */
        public const val HEADER_LAST_MODIFIED: String = "Last-Modified"
        /**
         * Cache verification results that abort a load before the GET. Only INCOMPATIBLE is
         * listed, so UNKNOWN and other statuses still download.
         */
        internal val IGNORED_BUNDLE_STATUSES = setOf(
            MetadataCache.Status.INCOMPATIBLE,
        )
    }
}
