/*
 * Reads one configuration file from a fixed path given at construction and returns the same parsed
 * data for every data id and every user. A missing or empty path means there is no data. On
 * success the parse time is reported to the analytics listener. I/O and parse failures are
 * reported to the same listener and turn into null.
 */
package ru.pelraro.omicron.storage

import config.listeners.OmicronListener
import app.config6.ConfigurationData
import app.files3.FileAccess
import java.io.File
import java.io.IOException
import app.config.json.ConfigurationParser
import ru.pelraro.omicron.DataId
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException

internal class FromPathDataStorage(

    private val pathToConfig: String?,
    private val configurationDataParser: ConfigurationParser,
    private val logger: Logger,
    private val analyticsHandler: OmicronListener

) : ConfigDataReader {

    /** LOAD DATA */

    override fun loadDefaultData(dataId: DataId): ConfigurationData? {
        // Timing starts before the existence check, but the time is reported only when parsing
        // returns data.
        val before = System.currentTimeMillis()
        if (!hasData(dataId)) {
            // An unset path is silently treated as absent; only a configured path whose file is
            // missing is logged.
            if (!pathToConfig.isNullOrEmpty()) {
                logger.w(TAG, "There is no file $pathToConfig to read from")
            }
            return null
        }

        val file = File(pathToConfig.orEmpty())
        val deserialized = parseFile(file)
        deserialized?.let {
            val timeSpent = System.currentTimeMillis() - before
            analyticsHandler.onReadConfigFromFileTimeSpent(timeSpent, file.path)
            return deserialized
        }
        return null
    }

    private fun parseFile(file: File): ConfigurationData? {
        try {
            val stream = FileAccess.openFile(file.path)
            // use closes the stream whether parsing returns normally or throws.
            return stream.use { configurationDataParser.parseConfig(it) }
        } catch (ioException: IOException) {
            analyticsHandler.onReadConfigFromPathIoException(file.path, ioException)
        } catch (parseException: ParseException) {
            analyticsHandler.onReadConfigFromPathParseException(file.path, parseException)
        }
        return null
    }

    /**
     * The path holds no per-user data, so a user gets the same file as the default.
     */
    override fun loadData(dataId: DataId, userId: String): ConfigurationData? = loadDefaultData(dataId)

    override fun hasUserData(dataId: DataId, userId: String): Boolean {
        return hasData(dataId)
    }

    override fun hasData(dataId: DataId): Boolean {
        return !pathToConfig.isNullOrEmpty() && File(pathToConfig).exists()
    }

    private companion object {
        private const val TAG = "FromPathDataStorage"
    }
}
