/*
 * Puts a file cache in front of another MergedConfigurationDataLoader. Loads first try a
 * FlatBuffers file named by a signature computed from the data file, the settings file and the
 * default asset. They fall back to the wrapped loader when that file is missing or cannot be read.
 * Results from the wrapped loader are serialized back into the cache: one file for the shared
 * default in the root directory, and one per user in that user's directory. Every public call is
 * synchronized on the instance, so a read and a cache rewrite do not interleave through it.
 */
package app.configdata

import android.content.Context
import app.config6.ConfigurationData
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.FileLayout
import ru.pelraro.omicron.FileSignature
import ru.pelraro.omicron.FlatBufferData
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.util.CacheFileNames
import schema.Settings
import config.ConfigSerializer
import java.io.File
import java.nio.ByteBuffer

internal class CompatConfigurationDataLoader(
    private val mergedConfigurationDataLoader: MergedConfigurationDataLoader,
    private val directoryRepository: FileLayout,
    private val defaultConfigurationPath: String?,
    private val settingsConfigurationPath: String?,
    private val logger: Logger,
    private val context: Context,
) : MergedConfigurationDataLoader {

    /**
     * Checks that the wrapped buffer exposes every byte read from disk before it reaches the
     * FlatBuffers root accessor.
     */
    private fun verifyBufferSize(byteArray: ByteArray, byteBuffer: ByteBuffer) {
        if (byteArray.size != byteBuffer.remaining()) {
            throw IllegalStateException(
                "Incomplete buffer size: byteArray = ${byteArray.size}; " +
                    "byteBuffer = ${byteBuffer.remaining()}"
            )
        }
    }

    private fun verifyFileSize(byteArray: ByteArray, file: File) {
        // Fewer than 4 bytes cannot hold the root offset that FlatBuffers reads first, so such
        // files fail here rather than inside the parser.
        if (byteArray.size < 4) {
            throw IllegalStateException("File too small to be a valid FlatBuffers data: ${file.path}")
        }
    }

    // The cache file name depends on the data file, the settings file and the default asset.
    private fun computeCacheSignature(pathToData: String): String {
        return CacheFileNames.computeCacheFileName(
            listOf(
                FileSignature.fromFile(pathToData, logger),
                FileSignature.fromFile(settingsConfigurationPath ?: "", logger),
                FileSignature.fromAsset(defaultConfigurationPath ?: "", context, logger),
            ),
            logger
        )
    }

    private fun getMergedCacheFile(): File {
        val mergedDataFile = directoryRepository.getDataFile()
        val mergedDataFileSignature = computeCacheSignature(mergedDataFile.path)
        logger.i(
            TAG,
            "Merged cache signature for ${mergedDataFile.path} = $mergedDataFileSignature"
        )
        // The returned path may not exist yet; load and loadDefault call exists() before reading
        // it.
        return File(directoryRepository.getRootDir(), mergedDataFileSignature)
    }

    private fun getUserCacheFile(userId: String): File {
        val mergedDataFile = directoryRepository.getUserDataFile(userId)
        val mergedDataFileSignature = computeCacheSignature(mergedDataFile.path)
        logger.i(
            TAG,
            "Merged cache signature for ${mergedDataFile.path} = $mergedDataFileSignature"
        )
        // Per-user caches live in the user's own directory, so the pruning in
        // writeConfigurationFile touches only that user's files.
        return File(directoryRepository.getUserDir(userId), mergedDataFileSignature)
    }

    /**
     * Reads the whole file into memory and wraps the Settings root. Any exception thrown here is
     * caught by load or loadDefault, which then fall back to the wrapped loader.
     */
    private fun readCachedData(file: File): ConfigurationData {
        val configBytes = file.readBytes()
        verifyFileSize(configBytes, file)
        val byteBuffer = ByteBuffer.wrap(configBytes)
        verifyBufferSize(configBytes, byteBuffer)
        return FlatBufferData(Settings.getRootAs(byteBuffer))
    }

    private fun writeMergedCache(configurationData: ConfigurationData) {
        val cacheFile = getMergedCacheFile()
        // Write failures are only logged, so the calling save or load still returns its data when
        // the cache could not be stored.
        runCatching {
            writeConfigurationFile(cacheFile, configurationData)
        }.onFailure {
            logger.e(
                TAG,
                "Failed to save merged data",
                it,
            )
        }
    }

    private fun writeUserCache(userId: String, configurationData: ConfigurationData) {
        val cacheFile = getUserCacheFile(userId)
        runCatching {
            writeConfigurationFile(cacheFile, configurationData)
        }.onFailure {
            // The user id appears in the log only as its hashCode.
            logger.e(
                TAG,
                "Failed to save merged data for user ${userId.hashCode()}",
                it,
            )
        }
    }

    private fun writeConfigurationFile(
        fileToWrite: File,
        configurationData: ConfigurationData,
    ) {
        // Drop stale cache files from the directory, keeping JSON files and subdirectories.
        fileToWrite.parentFile?.let {
            // A null from listFiles counts as nothing to delete. Every non-JSON file is removed,
            // including the previous cache, before the new cache is written.
            val filesToDelete = it.listFiles()?.filter { file ->
                !file.isDirectory && !file.name.endsWith(".json")
            } ?: emptyList()
            for (file in filesToDelete) {
                runCatching {
                    file.delete()
                }.onFailure { error ->
                    logger.e(TAG, "Failed to delete $file", error)
                }
            }
        }
        serializeToFile(fileToWrite, configurationData)
    }

    private fun serializeToFile(
        file: File,
        configurationData: ConfigurationData,
    ) {
        val json = configurationData.toJson()
        // Goes through JSON and is rebuilt as a FlatBuffers buffer. Its sized bytes become the
        // file contents that readCachedData later parses.
        val configurationBytes = ConfigSerializer(json).build().sizedByteArray()
        // Creates missing parent directories before the first write to this path.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
        file.writeBytes(configurationBytes)
    }

    @Synchronized
    override fun load(dataId: DataId, userId: String): ConfigurationData {
        val cacheFile = getUserCacheFile(userId)
        // On a cache hit the file is parsed. If parsing fails, the wrapped loader's result is
        // returned, but the cache is not rewritten on this path; the next save replaces the file.
        return if (cacheFile.exists()) {
            logger.d(TAG, "Read merged cache data for user ${userId.hashCode()}")
            runCatching {
                readCachedData(cacheFile)
            }.getOrElse {
                logger.e(
                    TAG,
                    "Failed to read merged cache data for user ${userId.hashCode()}",
                )
                mergedConfigurationDataLoader.load(dataId, userId)
            }
        } else {
            // On a cache miss, the data is loaded through the wrapped loader and stored for the
            // next call.
            mergedConfigurationDataLoader.load(dataId, userId).also {
                writeUserCache(userId, it)
            }
        }
    }

    @Synchronized
    override fun loadDefault(dataId: DataId): ConfigurationData {
        val cacheFile = getMergedCacheFile()
        return if (cacheFile.exists()) {
            logger.d(TAG, "Read merged cache data")
            runCatching {
                readCachedData(cacheFile)
            }.getOrElse {
                logger.e(
                    TAG,
                    "Failed to read merged cache data",
                )
                mergedConfigurationDataLoader.loadDefault(dataId)
            }
        } else {
            mergedConfigurationDataLoader.loadDefault(dataId).also {
                writeMergedCache(it)
            }
        }
    }

    @Synchronized
    override fun save(dataId: DataId, userId: String, configurationData: ConfigurationData): ConfigurationData {
        // The wrapped loader's result, not the input, is what gets cached and returned.
        val result = mergedConfigurationDataLoader.save(dataId, userId, configurationData)
        writeUserCache(userId, result)
        return result
    }

    @Synchronized
    override fun saveDefault(dataId: DataId, configurationData: ConfigurationData): ConfigurationData {
        val result = mergedConfigurationDataLoader.saveDefault(dataId, configurationData)
        writeMergedCache(result)
        return result
    }

    companion object {
        private const val TAG = "CompatConfigurationDataLoader"
    }
}
