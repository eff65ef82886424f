/*
 * Builds a network-backed data retriever from the request executor, configuration parser, listener
 * and logger given to the constructor. Each create call returns a new retriever that shares those
 * same collaborators.
 */
package ru.pelraro.omicron.util

import config.listeners.OmicronListener
import app.config.json.ConfigurationParser
import data.retrieval.DataRetriever2 as DataRetriever
import data.retrieval.NetworkDataRetriever
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.executor.RequestExecutor

internal class ConfigLoaderFactory(
        private val requestExecutor: RequestExecutor,
        private val configurationDataParser: ConfigurationParser,
        private val analyticsHandler: OmicronListener,
        private val logger: Logger) {

    fun create(): DataRetriever {
        return NetworkDataRetriever(
                requestExecutor,
                configurationDataParser,
                analyticsHandler,
                logger)
    }
}
