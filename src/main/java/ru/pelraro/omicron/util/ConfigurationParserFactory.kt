/*
 * Chooses ConfigurationParser implementations by the useJsonTransofrmer flag, creating a new
 * instance on each call. With the flag set, the JSON parser excludes the given keys and the remote
 * parser validates with them. With the flag cleared, every method returns a
 * PlainJsonConfigurationParser, and createPlainParser does so in both cases.
 */
package ru.pelraro.omicron.util

import app.config.json.ConfigurationParser
import app.config.json.ExcludingJsonConfigurationParser
import app.config.json.PlainJsonConfigurationParser
import app.config.json.ValidatingJsonConfigurationParser
import ru.pelraro.util.log.Logger

class ConfigurationParserFactory(
    private val logger: Logger,
    private val useJsonTransofrmer: Boolean = true,
    private val jsonTransformerExcludedKeys: Collection<String> = emptyList()
) {

    fun createJsonParser(): ConfigurationParser {
        return if (useJsonTransofrmer) {
            ExcludingJsonConfigurationParser(logger, jsonTransformerExcludedKeys)
        } else {
            PlainJsonConfigurationParser(logger)
        }
    }

    fun createPlainParser(): ConfigurationParser {
        return PlainJsonConfigurationParser(logger)
    }

    fun createRemoteParser(): ConfigurationParser {
        return if (useJsonTransofrmer) {
            ValidatingJsonConfigurationParser(logger, jsonTransformerExcludedKeys)
        } else {
            PlainJsonConfigurationParser(logger)
        }
    }
}
