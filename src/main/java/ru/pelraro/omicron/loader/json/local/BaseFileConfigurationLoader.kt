/*
 * Loads a JSON config for a path once, in the background, and shares the result with every caller
 * for that path. load(path) finds or creates a Future in loadingFutures and then blocks on it.
 * That Future's coroutine opens the stream through the subclass's openStream, parses it through
 * the wrapped ConfigurationLoader, and reports the time taken or any failure to the analytics
 * listener. IO and parse failures become null results instead of exceptions.
 */
package ru.pelraro.omicron.loader.json.local

import configuration.ConfigurationLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import config.listeners.OmicronListener
import org.json.JSONObject
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

abstract class BaseFileConfigurationLoader(
    private val configurationLoader: ConfigurationLoader,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val analyticsHandler: OmicronListener
) : ConfigLoader, ConfigurationLoader {

    /**
     * Keyed by path; entries are never removed, so a path's result, including a null one, is
     * reused for the life of this loader.
     */
    private val loadingFutures = ConcurrentHashMap<String, Future<JSONObject?>>()

    private companion object {
        const val LOG_TAG = "BaseFileConfigurationLoader"
    }

    private fun loadConfigFuture(path: String): Future<JSONObject?> {
        // computeIfAbsent makes concurrent first calls for the same path start only one load.
        return loadingFutures.computeIfAbsent(path, ::launchLoad)
    }

    @Throws(ParseException::class)
    override fun load(jsonConfigStream: InputStream): JSONObject? {
        return configurationLoader.load(jsonConfigStream)
    }

    /**
     * Blocks the calling thread until the load for this path has finished.
     */
    override fun load(path: String): JSONObject? = loadConfigFuture(path).get()

    private fun launchLoad(path: String): Future<JSONObject?> {
        // Each load runs in a new scope on the given dispatcher, not tied to the caller's scope.
        return CoroutineScope(dispatcher).future {
            val timestamp = System.currentTimeMillis()
            val jsonConfigStream = openStreamSafely(path)
            if (jsonConfigStream != null) {
                // use closes the stream even when parsing throws something other than
                // ParseException.
                val result = jsonConfigStream.use { parseStreamSafely(it, path) }

                result?.let {
                    // The measured time covers opening and parsing together and is reported only
                    // when parsing gave a non-null object.
                    val timeSpent = System.currentTimeMillis() - timestamp
                    analyticsHandler.onReadConfigFromFileTimeSpent(timeSpent, path)
                }

                result

            } else {
                logger.w(LOG_TAG, "Config from $path is null or empty")
                null
            }
        }
    }

    @Throws(IOException::class)
    abstract fun openStream(path: String): InputStream?

    private fun openStreamSafely(path: String): InputStream? {
        return try {
            openStream(path)
        } catch (e: IOException) {
            analyticsHandler.onReadConfigFromPathIoException(path, e)
            null
        }
    }

    private fun parseStreamSafely(jsonConfigStream: InputStream, path: String): JSONObject? {
        return try {
            configurationLoader.load(jsonConfigStream)
        } catch (e: ParseException) {
            analyticsHandler.onReadConfigFromPathParseException(path, e)
            null
        }
    }
}
