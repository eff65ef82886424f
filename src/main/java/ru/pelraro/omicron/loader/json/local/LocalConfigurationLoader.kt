/*
 * Supplies the base loader with streams read from the file system through FileAccess. An absent
 * file is checked for first, logged as a warning and returned as null, so the base class records
 * no IO exception for it. Errors while opening a file that exists propagate as IOException.
 */
package ru.pelraro.omicron.loader.json.local

import configuration.ConfigurationLoader
import app.files3.FileAccess
import kotlinx.coroutines.CoroutineDispatcher
import config.listeners.OmicronListener
import ru.pelraro.util.log.Logger
import java.io.IOException
import java.io.InputStream

class LocalConfigurationLoader(
    configurationLoader: ConfigurationLoader,
    private val logger: Logger,
    private val analyticsHandler: OmicronListener,
    dispatcher: CoroutineDispatcher
) : BaseFileConfigurationLoader(configurationLoader, dispatcher, logger, analyticsHandler) {

    private companion object {
        const val LOG_TAG = "LocalConfigurationLoader"
    }

    @Throws(IOException::class)
    override fun openStream(path: String): InputStream? {
        val fileAccess = FileAccess

        if (!fileAccess.fileExists(path)) {
            logger.w(LOG_TAG, "Unable to read config from $path, file does not exist")
            return null
        }

        return fileAccess.openFile(path)
    }
}
