/*
 * Supplies the base loader with streams opened from the app's bundled assets through
 * FileAccess.openAsset, using the Android Context it holds. A missing asset is logged as a warning
 * and turned into a null stream, which the base class treats as no config for that path.
 */
package ru.pelraro.omicron.loader.json.local

import android.content.Context
import configuration.ConfigurationLoader
import app.files3.FileAccess
import kotlinx.coroutines.CoroutineDispatcher
import config.listeners.OmicronListener
import ru.pelraro.util.log.Logger
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class AssetsConfigurationLoader(
    private val context: Context,
    configurationLoader: ConfigurationLoader,
    private val logger: Logger,
    analyticsHandler: OmicronListener,
    dispatcher: CoroutineDispatcher
) : BaseFileConfigurationLoader(
    configurationLoader,
    dispatcher,
    logger,
    analyticsHandler
) {

    private companion object {
        const val LOG_TAG = "AssetsConfigurationLoader"
    }

    @Throws(IOException::class)
    override fun openStream(path: String): InputStream? {
        // Any other IOException is not caught here and reaches the base class's openStreamSafely,
        // which reports it to analytics.
        try {
            return FileAccess.openAsset(context, path)
        } catch (e: FileNotFoundException) {
            logger.w(LOG_TAG, "Unable to read config from $path, file does not exist")
            return null
        }
    }
}
