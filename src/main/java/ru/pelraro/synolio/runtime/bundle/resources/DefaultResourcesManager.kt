/*
 * Android storage for downloaded resources: it reports free space on the disk-cache volume, finds
 * already-cached files under the resources directory and keeps resource metadata as a JSON file.
 * Both directory getters create missing folders on every access, so the read and write paths can
 * assume the folders exist. Metadata reads fall back to EMPTY rather than throwing. Metadata write
 * failures are logged, except when the coroutine is cancelled.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import android.os.StatFs
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import ru.pelraro.synolio.internal.fs.AndroidDir
import ru.pelraro.synolio.internal.fs.AndroidFile
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.manifest.resources.ResourcesMetadata
import ru.pelraro.synolio.manifest.resources.ResourcesMetadataSerializer

internal open class DefaultResourcesManager(
    config: ResourcesManagerConfig,
    logger: Lazy<SynolioLogger>,
    scope: CoroutineScope,
    clientFactory: () -> HttpClient = {
        HttpClient {
            install(HttpTimeout) {
                connectTimeoutMillis = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                requestTimeoutMillis = 30.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            }
        }
    },
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AbstractResourcesManager<File?>(config, logger, scope, clientFactory, ioDispatcher) {

    // If StatFs throws, the free space is reported as 0 rather than failing.
    override fun freeStorageSize(): ULong =
        runCatching { StatFs(config.diskCache.path.absolutePath).freeBytes.toULong() }
            .getOrDefault(0u)

    // The base value must be an AndroidDir, or the cast throws.
    override val resourcesDir: AndroidDir
        get() = (super.resourcesDir as AndroidDir).apply {
            if (!exists) mkdirs()
        }

    // Only the parent folder is created here; the file itself appears when writeResourcesMetadata
    // opens it.
    override val resourcesMetadataFile: AndroidFile
        get() = (super.resourcesMetadataFile as AndroidFile).apply {
            val parentDir = parent
            if (parentDir != null && !parentDir.exists) parentDir.mkdirs()
        }

    // Returns the file only if it is already on disk at path; otherwise it returns null.
    override fun loadResource(
        url: String,
        path: String,
    ): File? = resourcesDir
        .file(path)
        .takeIf { it.exists }
        ?.file

    // A missing file or a JSON null gives EMPTY. Any read or decode exception is caught by
    // runCatching and also gives EMPTY.
    override fun readResourcesMetadata(): ResourcesMetadata = runCatching {
        return@runCatching resourcesMetadataFile
            .takeIf { f -> f.exists }
            ?.file
            ?.let { file ->
                FileInputStream(file).use {
                    ResourcesMetadataSerializer().json.decodeFromStream<ResourcesMetadata?>(it)
                }
            }
            ?: ResourcesMetadata.EMPTY
    }.getOrNull() ?: ResourcesMetadata.EMPTY

    override suspend fun writeResourcesMetadata(metadata: ResourcesMetadata) {
        runCatching {
            coroutineContext.ensureActive()
            // FileOutputStream truncates any existing file before the new JSON is written.
            FileOutputStream(resourcesMetadataFile.file).use {
                ResourcesMetadataSerializer().json.encodeToStream(metadata, it)
            }
            coroutineContext.ensureActive()
        }.onFailure { e ->
            coroutineContext.ensureActive()
            logger.e("Error while writing resources metadata.", e)
        }
    }

}
