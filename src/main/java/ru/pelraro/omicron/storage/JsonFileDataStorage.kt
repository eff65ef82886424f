/*
 * Keeps configuration data as one JSON file per DataId, named by CacheFileNames, under the
 * directory passed to the superclass. Reads go through responseParser: malformed-data failures
 * call clearData and are reported to analytics, while other exceptions are only logged and
 * reported. Writes accept only JsonObjectData and go through AtomicFile.
 */
package ru.pelraro.omicron.storage

import app.config.json.ConfigurationParser
import app.config6.ConfigurationData
import app.files3.FileAccess
import config.listeners.OmicronListener
import androidx.core.util.AtomicFile
import java.io.File
import java.io.IOException
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.JsonObjectData
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException
import ru.pelraro.omicron.util.CacheFileNames

/**
 * Хранилище данных в виде json файлов.
 *
 * [directory] путь до директории, содержащей файлы с данными.
 * [responseParser] используется для парсинга данных.
 */
class JsonFileDataStorage(
    directory: Lazy<File>,
    analyticsHandler: OmicronListener,
    private val responseParser: ConfigurationParser,
    private val logger: Logger
) : BaseDataStorage(directory, analyticsHandler, logger) {

    /**
     * Wraps an already known directory in lazy so that both constructors share the primary one.
     */
    constructor(directory: File, analyticsHandler: OmicronListener, responseParser: ConfigurationParser, logger: Logger) : this(lazy { directory }, analyticsHandler, responseParser, logger)

    companion object {
        private const val TAG = "JsonFileDataStorage"
    }

    private fun logReadFailure(throwable: Throwable) {
        logger.w(TAG, "Failed to read data", throwable)
        getAnalytics().onCacheReadError(throwable, "Data is not cleared")
    }

    /**
     * Clears before reporting, so the analytics message "Data is cleared" describes work already
     * done.
     */
    private fun logReadFailureAndClear(throwable: Throwable) {
        logger.w(TAG, "Failed to read data, data is cleared", throwable)
        clearData()
        getAnalytics().onCacheReadError(throwable, "Data is cleared")
    }

    override fun fileName(dataId: DataId): String {
        return CacheFileNames.buildFileName(dataId)
    }

    /**
     * Returns null for a missing file and for every caught failure; Errors other than
     * OutOfMemoryError are not caught and propagate to the caller.
     */
    override fun readFile(file: File): ConfigurationData? {
        try {
            return if (FileAccess.fileExists(file.path)) {
                // use closes the stream even when parsing throws.
                FileAccess.openFile(file.path).use { inputStream ->
                    responseParser.parseConfig(inputStream)
                }
            } else {
                logger.w(TAG, "Unable to read config from ${file.path}, file does not exist")
                null
            }
        } catch (e: IllegalArgumentException) {
            logReadFailureAndClear(e)
        } catch (e: ParseException) {
            logReadFailureAndClear(e)
        } catch (e: OutOfMemoryError) {
            logReadFailureAndClear(e)
        } catch (e: Exception) {
            logReadFailure(e)
        }
        return null
    }

    override fun writeFile(file: File, data: ConfigurationData) {
        // Throws IllegalStateException for any other ConfigurationData type; after the check, data
        // is smart-cast, which is what makes toJsonString available.
        check(data is JsonObjectData) { "You should use JsonObjectData instead of $data" }

        // Writes through AtomicFile so a failed write is aborted rather than committed.
        val atomicFileWriter = AtomicFile(file)
        // If startWrite fails, outputStream is null and the let block below is skipped, so nothing
        // is written.
        val outputStream = try {
            atomicFileWriter.startWrite()
        } catch (io: IOException) {
            logger.e(TAG, "Failed to write data for config ${data.getCondition()}", io)
            null
        }

        outputStream?.let { stream ->
            try {
                // Kotlin's String.toByteArray encodes as UTF-8.
                data.toJsonString().toByteArray().inputStream().copyTo(stream)
                atomicFileWriter.finishWrite(stream)
            } catch (io: IOException) {
                logger.e(TAG, "Failed to write data for config ${data.getCondition()}", io)
                // failWrite discards the partial write and leaves the previous file content in
                // place.
                atomicFileWriter.failWrite(stream)
            } finally {
                // Runs after failures too, so this message does not mean the write succeeded.
                logger.d(TAG, "Finished write data for config ${data.getCondition()}")
            }
        }
    }

}
