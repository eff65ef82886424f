package ru.pelraro.synolio.runtime.bundle

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.manifest.SynolioApiManifest
import ru.pelraro.synolio.manifest.SynolioBundleLayout
import ru.pelraro.synolio.manifest.SynolioBundleManifest
import ru.pelraro.synolio.manifest.decoder.SynolioManifestDecoder
import ru.pelraro.synolio.manifest.encoder.SynolioManifestEncoder

/**
 * An implementation of [LocalBundleRepository] that stores the cached bundle (manifest, content and metadata)
 * as files in a local directory.
 *
 * @param logger the global logger provider.
 * @param localCacheDir a callback that returns the actual local directory where synolio bundles will be stored.
 * @param ioDispatcher a dispatcher that will be used to perform operations that will be executed at a separate thread,
 *   e.g. file read/write operations.
 * @param embeddedBundle An optional embedded bundle. If provided, then will be used in case if there is no cached bundle found.
 */
public class SynolioLocalBundleRepository(
    logger: () -> SynolioLogger,
    private val localCacheDir: () -> File,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val embeddedBundle: (suspend () -> SynolioBundle)? = null,
) : LocalBundleRepository, CacheMetadataRepository {

    /**
     * Lazy, so the logger provider is not called until the first log message.
     */
    private val logger: SynolioLogger by lazy {
        // A fixed name keeps log tags stable even if the class name changes.
        logger().inner(tag = STABLE_CLASS_NAME)
    }

    /**
     * Resolved lazily on first file access, so the directory callback and mkdirs run once per
     * instance, not at construction.
     */
    private val cacheDir: File by lazy {
        val cacheDir = localCacheDir.invoke()
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        cacheDir
    }

    private val metadataEncoder: BundleMetadataEncoder by lazy { BundleMetadataEncoder() }
    private val metadataDecoder: BundleMetadataDecoder by lazy { BundleMetadataDecoder() }

    private val manifestDecoder: SynolioManifestDecoder by lazy {
        SynolioManifestDecoder()
    }

    private val manifestEncoder: SynolioManifestEncoder by lazy {
        SynolioManifestEncoder()
    }

    private val jsContentFile: File
        get() = cacheDir.resolve(SynolioBundleLayout.Files.content())

    private val manifestFile: File
        get() = cacheDir.resolve(SynolioBundleLayout.Files.legacyManifest())

    /**
     * The name is fixed here rather than taken from SynolioBundleLayout; changing it orphans
     * metadata already on disk.
     */
    private val metadataFile: File
        get() = cacheDir.resolve("bundle-metadata.json")

    /**
     * Tries to read previously cached bundle from the file system.
     * If there is no cached bundle or some error occurs - returns null.
     */
    private fun readCachedBundle(): SynolioBundle? = runCatching {
        // A missing manifest or content file makes the whole cache count as absent (null), which
        // lets the embedded bundle take over.
        val manifest = manifestFile.takeIf(File::exists)?.inputStream().use { inputStream ->
            inputStream?.let { manifestDecoder.decode<SynolioBundleManifest>(it) }
        } ?: return@runCatching null

        val jsContent = jsContentFile.takeIf(File::exists)?.readText() ?: return@runCatching null

        // Metadata is optional here: if it is missing it becomes BundleMetadata.EMPTY and the
        // cached bundle is still returned.
        val metadata = readMetadata()

        SynolioBundle(
            manifest = manifest,
            content = jsContent,
            metadata = metadata,
        )
    }.onFailure { error ->
        logger.e(message = "Error while reading cached bundle.", throwable = error)
    }.getOrNull()

    /**
     * Tries to load the embedded bundle.
     * If there is no embedded bundle - returns null.
     */
    private suspend fun readEmbeddedBundle(): SynolioBundle? = runCatching { embeddedBundle?.invoke() }
        .onFailure { error ->
            coroutineContext.ensureActive()
            // ensureActive above rethrows when the coroutine was cancelled, so a cancellation
            // caught by runCatching is not logged as a load error or swallowed.
            logger.e(message = "Error while loading embedded bundle.", throwable = error)
        }
        .getOrNull()

    /**
     * Tries to read bundle metadata from the file system.
     * If some error occurs or there is no metadata - returns [BundleMetadata.EMPTY].
     */
    private fun readMetadata(): BundleMetadata = runCatching {
        val metadataFile = metadataFile.takeIf(File::exists) ?: return@runCatching null
        metadataFile.inputStream().use { metadataDecoder.decode(it) }
    }.onFailure { error ->
        logger.e(message = "Error while reading cache metadata.", throwable = error)
    }.getOrNull() ?: BundleMetadata.EMPTY

    /**
     * @return an actual bundle from the apps local repository, or the embedded bundle, or [SynolioBundle.EMPTY].
     */
    override suspend fun bundle(): SynolioBundle = withContext(ioDispatcher) {
        // Fallback order: a cached bundle always wins over the embedded one, and the embedded one
        // is loaded only when reading the cache yields null.
        readCachedBundle()
            ?: readEmbeddedBundle()
            ?: SynolioBundle.EMPTY
    }

    /**
     * Files are written in order metadata, manifest, content, and a failure stops the rest. On a
     * failure the metadata file is removed, so the cache is not reported valid for the new metadata.
     */
    override suspend fun cache(bundle: SynolioBundle): Unit = withContext(ioDispatcher) {
        runCatching {
            metadataFile.let {
                if (it.exists()) it.delete()
                it.outputStream().use { metadataOutputStream ->
                    metadataEncoder.encode(value = bundle.metadata, outputStream = metadataOutputStream)
                }
            }

            manifestFile.let { file ->
                if (file.exists()) file.delete()
                file.outputStream().use { stream -> manifestEncoder.encode(bundle.manifest, stream) }
            }

            jsContentFile.let { file ->
                if (file.exists()) file.delete()
                file.writeText(text = bundle.content)
            }
        }.onFailure { error ->
            metadataFile.delete()
            ensureActive()
            // The write error is logged and not rethrown, so callers cannot tell that caching
            // failed; only cancellation escapes through ensureActive.
            logger.e(message = "Error while saving bundle to cache.", throwable = error)
        }
    }

    override suspend fun cachedMetadata(): BundleMetadata = withContext(ioDispatcher) {
        readMetadata()
    }

    override suspend fun isCacheValid(metadata: BundleMetadata): Boolean {
        // Validity is plain equality with the stored metadata. A missing or unreadable metadata
        // file compares as BundleMetadata.EMPTY.
        return cachedMetadata() == metadata
    }

    companion object {
        private const val STABLE_CLASS_NAME = "SynolioLocalBundleRepository"
    }
}
