/*
 * Keeps a disk cache of remote resources listed in a bundle's resources manifest, plus an optional
 * in-memory LRU cache, and records which URL is stored at which relative path in a metadata object
 * persisted as JSON. A job launched at construction reads the saved metadata. apply, clear, load
 * and prefetch join that job before they touch this state, and one mutex guards the metadata and
 * the set of used URLs. prefetch first merges embedded resources, then sends HEAD requests for the
 * URLs that are not cached, downloads the available ones with GET through the disk cache strategy,
 * and records the new entries. clear has the strategy evict files while keeping those of used
 * resources and the metadata file, then removes the evicted entries from the metadata.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.util.toByteArray
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.synolio.exception.SynolioResourceException
import ru.pelraro.synolio.internal.cache.LruCache
import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.internal.fs.FsFile
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.manifest.resources.ResourcesManifest
import ru.pelraro.synolio.manifest.resources.ResourcesMetadata
import ru.pelraro.synolio.manifest.resources.ResourcesMetadataSerializer
import ru.pelraro.synolio.runtime.bundle.SynolioBundle
import ru.pelraro.synolio.runtime.bundle.source.BundleSource
import ru.pelraro.synolio.utils.invoke
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds

/**
 * Base implementation of [ResourcesManager] with disk cache management.
 *
 * Subclasses implement [loadResource] and provide [freeStorageSize]. The constructor launches a
 * background job that reads the resources metadata in the manager's [scope].
 *
 * @param T type of loaded resource.
 * @property config resources manager runtime configuration.
 * @param logger lazy logger used for manager logs, including verbose diagnostic logs controlled
 * by [ResourcesManagerConfig.verboseLogging].
 * @param scope parent coroutine scope for the internal scope.
 * @param clientFactory HTTP client factory used for resources prefetching.
 * @param ioDispatcher dispatcher used for IO operations.
 */
@OptIn(ExperimentalUnsignedTypes::class)
public abstract class AbstractResourcesManager<T>(
    public val config: ResourcesManagerConfig,
    logger: Lazy<SynolioLogger>,
    scope: CoroutineScope,
    protected val clientFactory: () -> HttpClient = {
        HttpClient {
            // The default client allows 10 seconds per request and 30 seconds of socket
            // inactivity. prefetchInternal creates a fresh client from this factory on each run
            // and closes it when the run ends.
            install(HttpTimeout) {
                requestTimeoutMillis = 10.seconds.inWholeMilliseconds
                socketTimeoutMillis = 30.seconds.inWholeMilliseconds
            }
        }
    },
    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ResourcesManager<T> {
    // Built from the supplied lazy logger on first use and passed through inner with the fixed
    // class name rather than the runtime subclass name.
    protected val logger: SynolioLogger by lazy { logger.invoke().inner(STABLE_CLASS_NAME) }

    // The parent context is kept, but the dispatcher is replaced by ioDispatcher and the Job by a
    // SupervisorJob whose parent is the given scope's job. Cancelling the parent therefore cancels
    // manager work, while one failing launch, such as a clear, does not cancel its siblings.
    protected val scope: CoroutineScope = CoroutineScope(
        scope.coroutineContext + ioDispatcher + SupervisorJob(scope.coroutineContext[Job])
    )

    // Resources metadata merged from the saved metadata file, embedded resources and prefetched resources.
    private var resourcesMetadata: ResourcesMetadata = ResourcesMetadata.EMPTY

    // Resources manifest of the currently applied bundle.
    protected open var currentBundleResources: ResourcesManifest? = null

    // Initial resources metadata read is launched in parallel to work with the bundle.
    // All other operations with resources should wait for it to be finished.
    private val readResourcesMetadataJob: Job
    // Guards resourcesMetadata, usedResources and currentBundleResources. Mutex is not reentrant,
    // so code running inside withLock must not call anything that locks it again;
    // writeResourcesMetadata does not.
    private val mutex = Mutex()

    // URLs referenced during this session. clear keeps their cached files, so adding a URL here
    // protects its file from eviction. The set is not thread-safe and is only touched under the
    // mutex.
    protected val usedResources: MutableSet<String> by lazy { mutableSetOf() }

    // The directory is created on first access if it does not exist. Every relative path stored in
    // the metadata is resolved against it.
    internal open val resourcesDir: FsDir by lazy {
        val dir = config.diskCache.path
        this.logger.verbose { "Resources dir: ${dir.path}. Exists: ${dir.exists}" }
        if (!dir.exists) {
            dir.mkdirs()
        }
        dir
    }

    // The metadata file sits inside resourcesDir, so allResources also lists it as a cache file.
    protected open val resourcesMetadataFile: FsFile by lazy {
        val file = resourcesDir.file(RESOURCES_METADATA_FILE_NAME)
        this.logger.verbose { "Resources metadata file: ${file.path}. Exists: ${file.exists}" }
        file.parent?.let { dir ->
            if (!dir.exists) {
                dir.mkdirs()
            }
        }
        file
    }

    // Chosen once from the config. MinFree is given the subclass's free-storage query and MaxSize
    // is given the resources directory. Both get allResources so they can enumerate the files they
    // may evict.
    protected open val diskCacheStrategy: DiskCacheUsageStrategy by lazy {
        this.logger.verbose { "Disk cache strategy: ${config.diskCache.strategy}" }
        when (val strategy = config.diskCache.strategy) {
            is ResourcesManagerConfig.DiskCacheStrategy.MinFree -> {
                DiskCacheUsageStrategy.MinFree(::freeStorageSize, ::allResources, strategy.size)
            }
            is ResourcesManagerConfig.DiskCacheStrategy.MaxSize -> {
                DiskCacheUsageStrategy.MaxSize({ resourcesDir }, ::allResources, strategy.size)
            }
        }
    }

    // In-memory cache for fetched resources, that helps to avoid disk IO.
    internal val inMemoryCache: LruCache<String, T> by lazy {
        this.logger.verbose { "In memory cache: ${config.inMemoryCache}" }
        // Capacity 0 when the cache is disabled; load also skips put in that case.
        LruCache(if (config.inMemoryCache.enabled) config.inMemoryCache.maxItems.toInt() else 0)
    }

    internal val metadataSerializer: ResourcesMetadataSerializer by lazy {
        ResourcesMetadataSerializer()
    }

    init {
        // trying to read previously saved resources metadata
        readResourcesMetadataJob = this.scope.launch {
            if (!config.prefetch.isEnabled) {
                return@launch
            }
            val readResourcesMetadata = readResourcesMetadata()
            mutex.withLock {
                resourcesMetadata = readResourcesMetadata
            }
        }
    }

    // Returns EMPTY when the file is missing. Any read or decode exception is logged and also
    // yields EMPTY, so a corrupt file behaves like an empty cache.
    protected open fun readResourcesMetadata(): ResourcesMetadata {
        val result = runCatching {
            resourcesMetadataFile
                .takeIf { it.exists }
                ?.readText()
                ?.let { metadataSerializer.decode(it) }
        }
        result
            .exceptionOrNull()?.let { logger.e("Error while reading resources metadata.", it) }

        return result.getOrNull() ?: ResourcesMetadata.EMPTY
    }

    protected open suspend fun writeResourcesMetadata(metadata: ResourcesMetadata) {
        // The ensureActive calls make a cancellation caught by runCatching get rethrown from
        // onFailure, so cancellation still propagates. Other failures are only logged, and the
        // in-memory metadata stays as it was.
        val result = runCatching {
            coroutineContext.ensureActive()
            val encode = metadataSerializer.encode(metadata)
            resourcesMetadataFile.write(encode)
            coroutineContext.ensureActive()
        }.onFailure {
            coroutineContext.ensureActive()
        }
        result
            .exceptionOrNull()?.let { logger.e("Error while writing resources metadata.", it) }
    }

    // Returns the name unchanged. It is relative to resourcesDir, matching the form of the paths
    // kept in prefetchedResources and compared in clear.
    internal open fun writeResource(name: String, data: ByteArray): String {
        val file = resourcesDir.file(name)
        logger.verbose { "Writing resource. Name: $name, size: ${data.size}, path: ${file.path}" }
        file.write(data)
        return name
    }

    // Receives the URL and the relative path recorded for it. load catches whatever this throws,
    // logs it and returns null.
    protected abstract fun loadResource(url: String, path: String): T

    /**
     * Returns amount of free storage available for disk cache.
     */
    internal abstract fun freeStorageSize(): ULong

    internal fun allResources(): List<FsFile> {
        // Keeps only file entries. The metadata file is among them, which is why
        // usedResourcesFiles puts it on the keep list.
        val list = resourcesDir.children(true, false)
            .filterIsInstance<FsFile>()
            .toList()
        logger.verbose { "All resources: " + list.toList().joinToString("\n") }
        return list
    }

    /**
     * Builds a GET request for [url].
     *
     * [configure] is applied to the request builder after the method and URL are set.
     */
    protected fun buildGetRequest(
        url: String,
        configure: (HttpRequestBuilder.() -> Unit)? = null
    ): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.Get
            url(url)
            configure?.invoke(this)
        }
    }

    /**
     * Builds a HEAD request for [url].
     *
     * [configure] is applied to the request builder after the method and URL are set.
     */
    protected fun buildHeadRequest(
        url: String,
        configure: (HttpRequestBuilder.() -> Unit)? = null
    ): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.Head
            url(url)
            configure?.invoke(this)
        }
    }

    // Only 400 to 499 counts as missing, so 404 gives false while 200, 301 or 503 give true. Any
    // non-cancellation exception gives false.
    protected suspend fun remoteResourceExists(client: HttpClient, url: String): Boolean {
        return runCatching {
            coroutineContext.ensureActive()
            val statement = buildHeadRequest(url)
            val exists = HttpStatement(statement, client)
                .execute()
                .status.value !in RESOURCE_NOT_FOUND_HTTP_STATUSES
            coroutineContext.ensureActive()
            exists
        }.onFailure {
            coroutineContext.ensureActive()
        }.getOrDefault(false)
    }

    internal suspend fun usedResourcesFiles(): List<FsFile> {
        // create a new list of resource files, that were used in the current session of library.
        // it contains resources that were prefetched previously or
        // satisfied by asset bundled resources, and the metadata file
        return mutex.withLock {
            // A used URL that has no prefetched entry is dropped. For example, used {a, b} with
            // metadata {a → x.png} gives only x.png, plus the metadata file.
            usedResources.mapNotNull { resourcesMetadata.prefetchedResources[it] }
        }.map { resourcesDir.file(it) }
            .plus(listOf(resourcesMetadataFile))
            .also {
                logger.verbose {
                    "Used resources: " + it.joinToString("\n")
                }
            }
    }

    @Throws(FileNotFoundException::class)
    protected open suspend fun extractEmbeddedResources(source: BundleSource, data: FsFile): ResourcesMetadata {
        return EmbeddedResourcesExtractor(
            resourcesDir,
            logger,
            config.verboseLogging
        ).extract(source, data.source())
    }

    // Does nothing if the bundle has no embedded-resources file or if embedded resources are
    // disabled. An extraction failure is logged and nothing is merged.
    private suspend fun extractEmbeddedResourcesInternal(source: BundleSource, data: FsFile) {
        if (!data.exists) {
            return
        }
        if (!config.enableEmbeddedResources) {
            return
        }
        logger.d("Extracting embedded resources. Source: ${source.name}")
        val extractedResourcesMetadata = runCatching {
            coroutineContext.ensureActive()
            val metadata = extractEmbeddedResources(source, data)
            coroutineContext.ensureActive()
            metadata
        }.onFailure {
            coroutineContext.ensureActive()
            logger.e("Error while extracting embedded resources. Source: ${source.name}", it)
        }.getOrNull() ?: return
        logger.verbose { "Extracted resources metadata: $extractedResourcesMetadata" }

        mutex.withLock {
            logger.verbose { "Current resources metadata: $resourcesMetadata" }
            // Extracted entries override existing ones for the same URL. The merged metadata is
            // saved while the lock is still held, so no other update can slip in between.
            resourcesMetadata = resourcesMetadata.mergeFrom(extractedResourcesMetadata)
            logger.verbose { "Merged resources metadata: $resourcesMetadata" }
            writeResourcesMetadata(resourcesMetadata)
        }
    }

    // Returns at once when prefetch is disabled. A manifest that fails to decode throws from here
    // before any state changes.
    override suspend fun apply(bundle: SynolioBundle) {
        if (!config.prefetch.isEnabled) {
            return
        }
        readResourcesMetadataJob.join()

        val bundledResourcesManifest = bundle.resources.takeIf { it.exists }
            ?.readText()
            ?.let { SynolioManifestDecoder().json.decodeFromString<ResourcesManifest>(it) }
            ?: ResourcesManifest.EMPTY

        mutex.withLock {
            // The applied bundle replaces the previous one, but its URLs are only added to
            // usedResources. URLs from earlier bundles in the same session stay protected from
            // eviction.
            currentBundleResources = bundledResourcesManifest

            for (feature in bundledResourcesManifest.features) {
                usedResources.addAll(feature.resources)
            }
        }
        // clear only launches its work, so apply returns before any eviction has happened.
        clear()
    }

    override fun clear() {
        // Runs in the manager scope and its result is not awaited. Files returned by the strategy
        // are turned into paths relative to resourcesDir, and any file that cannot be made
        // relative is dropped.
        scope.launch {
            readResourcesMetadataJob.join()

            val usedFiles = usedResourcesFiles()
            val cleaned =
                diskCacheStrategy.clear(false) { usedFiles }.map { file ->
                    file.relativePathTo(resourcesDir)
                }.filterNotNull().toSet()

            logger.d(
                "Cleaned up resources: ${cleaned.size}. Files: " +
                    cleaned.joinToString("\n") { it }
            )

            mutex.withLock {
                // mapping of resource url to resource path on disk
                val resourcesToRemove = resourcesMetadata.prefetchedResources.filterValues {
                    cleaned.contains(it)
                }.keys
                usedResources.removeAll(resourcesToRemove)
                val filtered =
                    resourcesMetadata.prefetchedResources.filterKeys { !resourcesToRemove.contains(it) }
                resourcesMetadata = resourcesMetadata.copy(prefetchedResources = filtered)

                writeResourcesMetadata(resourcesMetadata)
            }
        }
    }

    // runBlocking blocks the calling thread, including while the initial metadata read is still
    // running. The lookup order is memory cache, then metadata, then loadResource, so a URL with
    // no entry returns null without touching the disk.
    override fun load(url: String): T? {
        return runBlocking {
            readResourcesMetadataJob.join()
            val cached = inMemoryCache[url]
            if (cached != null) {
                return@runBlocking cached
            }
            val filePath = mutex.withLock {
                resourcesMetadata.prefetchedResources[url]
            } ?: return@runBlocking null

            val loadResource = runCatching {
                loadResource(url, filePath)
            }
            loadResource.exceptionOrNull()?.let {
                logger.e(
                    "Error while loading resource. Url: $url, path: $filePath. Cause:",
                    it
                )
            }

            // Only successful loads are cached in memory; a failed load is retried from disk on
            // the next call.
            loadResource.getOrNull()?.also { resource ->
                if (config.inMemoryCache.enabled) {
                    inMemoryCache.put(url, resource)
                }
            }
        }
    }

    override suspend fun prefetch(
        source: BundleSource,
        bundle: SynolioBundle,
        prefetchPolicy: ResourcesManager.PrefetchPolicy
    ): ResourcesManager.PrefetchResult {
        if (!config.prefetch.isEnabled) {
            logger.i("Prefetch is disabled. Skipping...")
            return ResourcesManager.PrefetchResult.Skipped
        }
        // Embedded resources are merged before the manifest's URLs are compared with the metadata.
        // URLs covered by extraction therefore count as already prefetched and are not downloaded.
        readResourcesMetadataJob.join()

        extractEmbeddedResourcesInternal(source, bundle.embeddedResources)
        val bundledResourcesManifest = bundle.resources.takeIf { it.exists }
            ?.readText()
            ?.let { SynolioManifestDecoder().json.decodeFromString<ResourcesManifest>(it) }
            ?: ResourcesManifest.EMPTY

        return prefetchInternal(
            source = source,
            urls = bundledResourcesManifest.features.flatMap { it.resources },
            policy = prefetchPolicy
        )
    }

    private suspend fun prefetchInternal(
        source: BundleSource,
        urls: Collection<String>,
        policy: ResourcesManager.PrefetchPolicy
    ): ResourcesManager.PrefetchResult {
        logger.d(
            "Resources prefetching started. Source: ${source.name}, " +
                "policy: ${policy.description}, resources: ${urls.size}"
        )

        // URLs are marked used before the policy check, so even NO_PREFETCH protects files that
        // were cached earlier from eviction.
        mutex.withLock {
            usedResources.addAll(urls)
        }

        if (policy == ResourcesManager.PrefetchPolicy.NO_PREFETCH) {
            return ResourcesManager.PrefetchResult.Skipped
        }
        // A plain Job with no parent: the first request coroutine that throws, for example under
        // PREFETCH_ALL_OR_FAIL, cancels the other requests, and these coroutines are not children
        // of the caller's job.
        val scope = CoroutineScope(coroutineContext + ioDispatcher + Job())
        var prefetchResult: ResourcesManager.PrefetchResult = ResourcesManager.PrefetchResult.Completed
        val newlyCachedResources = runCatching {
            // all the encounter resources with the bundle from remote
            // prefetch them to the local storage
            val missingResources = mutex.withLock {
                logger.verbose {
                    "Already prefetched resources: " +
                        resourcesMetadata.prefetchedResources.keys.joinToString("\n")
                }
                // Missing means the URL has no entry in prefetchedResources yet.
                urls.minus(resourcesMetadata.prefetchedResources.keys)
            }

            logger.d("Source: ${source.name}. Missing resources: ${missingResources.size}")

            val client = clientFactory()
            try {
            // async HEAD requests to check if resources are available
            val resourcesAvailability = missingResources.map { url ->
                scope.async {
                    var result = false
                    // Up to retries HEAD attempts per URL, skipping the rest once one succeeds.
                    // With retries 3 and results false then true, the third attempt is skipped.
                    // With retries 0 every URL counts as unavailable.
                    repeat(times = config.prefetch.retries.toInt()) {
                        if (!result) {
                            result = remoteResourceExists(client, url)
                        }
                    }
                    url to result
                }
            }.awaitAll().toMap()

            val notAvailableOnRemote = resourcesAvailability.filterValues { !it }.keys

            if (notAvailableOnRemote.isNotEmpty()) {
                // PREFETCH_ALL_OR_FAIL aborts the whole run. Any other policy continues with the
                // available URLs and reports Partial.
                if (policy == ResourcesManager.PrefetchPolicy.PREFETCH_ALL_OR_FAIL) {
                    throw SynolioResourceException(
                        "Resources are not available: \n" + notAvailableOnRemote.joinToString("\n")
                    )
                } else {
                    prefetchResult = ResourcesManager.PrefetchResult.Partial
                    logger.i(
                        "Resources are not available (prefetch policy allows missing resources): \n" +
                            notAvailableOnRemote.joinToString("\n")
                    )
                }
            }

            val availableResources = missingResources.minus(notAvailableOnRemote)
            // async GET requests to fetch and store available resources
            availableResources
                .map { buildGetRequest(it) }
                .map { request ->
                    scope.async {
                        var lastThrowable: Throwable? = null
                        repeat(times = config.prefetch.retries.toInt()) {
                            runCatching {
                                coroutineContext.ensureActive()
                                val response = HttpStatement(request, client).execute()
                                if (response.status.isSuccess()) {
                                    val path = diskCacheStrategy.write(
                                        request.url.pathSegments.last(),
                                        response.bodyAsChannel().toByteArray(),
                                        ::writeResource,
                                        ::allResources
                                    )
                                    // The first successful attempt ends this coroutine with the
                                    // URL-to-path pair that is later added to the metadata.
                                    return@async request.url.toString() to path
                                }
                                coroutineContext.ensureActive()
                            }.onFailure {
                                coroutineContext.ensureActive()
                                lastThrowable = it
                            }
                        }
                        // Reached only after every attempt has failed.
                        if (policy == ResourcesManager.PrefetchPolicy.PREFETCH_ALL_OR_FAIL) {
                            throw SynolioResourceException(
                                "Resource is not available: ${request.url}",
                                lastThrowable
                            )
                        }
                        logger.w(
                            "Error while fetching resource. " +
                                "Url: ${request.url}, cause: $lastThrowable"
                        )
                        prefetchResult = ResourcesManager.PrefetchResult.Partial
                        null
                    }
                }.awaitAll().filterNotNull().toMap()
            } finally {
                // The client is closed whether the downloads succeed, fail or are cancelled.
                client.close()
            }
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                mutex.withLock {
                    val applied = currentBundleResources?.features?.flatMap { it.resources }.orEmpty().toSet()
                    usedResources.removeAll(urls.toSet() - applied)
                }
            }
            // For a cancellation, the wrapped cause is reported when there is one. The return
            // exits prefetchInternal, so no metadata is written.
            val cause = if (throwable is CancellationException) {
                throwable.cause ?: throwable
            } else {
                throwable
            }
            return ResourcesManager.PrefetchResult.Error(cause)
        }.getOrNull().orEmpty()

        logger.i("Resources prefetching completed. Resources: ${newlyCachedResources.size}")
        // The metadata update is launched and not awaited, so prefetch can return before the new
        // entries are visible to load or saved to disk.
        this.scope.launch {
            mutex.withLock {
                resourcesMetadata = resourcesMetadata.copy(
                    prefetchedResources = resourcesMetadata.prefetchedResources
                        .plus(newlyCachedResources)
                )
                writeResourcesMetadata(resourcesMetadata)
            }
        }
        return prefetchResult
    }

    // On a URL key present in both, the entry from other wins.
    protected fun ResourcesMetadata.mergeFrom(other: ResourcesMetadata): ResourcesMetadata =
        copy(prefetchedResources = prefetchedResources.plus(other.prefetchedResources))

    // The message lambda is only evaluated when verbose logging is enabled.
    protected fun SynolioLogger.verbose(message: () -> String) {
        if (config.verboseLogging) {
            v(message())
        }
    }

    public companion object {
        /**
         * Inclusive range: 400 and 499 both mean the resource is missing.
         */
        private val RESOURCE_NOT_FOUND_HTTP_STATUSES = 400..499

        public const val STABLE_CLASS_NAME: String = "AbstractResourcesManager"

        public const val RESOURCES_METADATA_FILE_NAME: String = "resources-metadata.json"
    }
}
