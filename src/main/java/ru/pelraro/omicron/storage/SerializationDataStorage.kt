package ru.pelraro.omicron.storage

import app.config6.ConfigurationData
import config.listeners.OmicronListener
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import ru.pelraro.omicron.DataId
import ru.pelraro.omicron.util.CacheFileNames
import ru.pelraro.util.log.Logger

/**
 * Legacy storage of Java-serialized data, in files named without the ".json" suffix. Only read
 * now: CompatDataStorage migrates what it finds here into the JSON storage.
 */
class SerializationDataStorage(
    directory: Lazy<File>,
    analyticsHandler: OmicronListener,
    private val logger: Logger
) : BaseDataStorage(directory, analyticsHandler, logger) {

    override fun fileName(dataId: DataId): String = CacheFileNames.buildFileName(dataId, false)

    override fun readFile(file: File): ConfigurationData? =
        try {
            ObjectInputStream(file.inputStream()).use { it.readObject() as? ConfigurationData }
        } catch (e: Exception) {
            logger.w(TAG, "Failed to read data", e)
            getAnalytics().onCacheReadError(e, "Data is not cleared")
            null
        }

    override fun writeFile(file: File, data: ConfigurationData) {
        try {
            file.parentFile?.mkdirs()
            ObjectOutputStream(file.outputStream()).use { it.writeObject(data) }
        } catch (e: Exception) {
            logger.e(TAG, "Failed to write data for config ${data.getCondition()}", e)
        }
    }

    private companion object {
        const val TAG = "SerializationDataStorage"
    }
}
