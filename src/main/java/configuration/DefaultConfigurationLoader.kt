/*
 * Parses configuration through a ConfigurationParser and drops empty results, so callers get null
 * both when no JSON comes back and when it has no keys.
 */
package configuration

import java.io.InputStream

import org.json.JSONObject

import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.retriever.ParseException

import app.config.json.ConfigurationParser

class DefaultConfigurationLoader(
    private val configurationDataParser: ConfigurationParser,
    private val logger: Logger
) : ConfigurationLoader {

    @Throws(ParseException::class)
    override fun load(jsonConfigStream: InputStream): JSONObject? {
        return configurationDataParser.parseConfig(jsonConfigStream)
            .getJson()
            ?.takeIf {
                // Example: a parsed {} has length 0, so a warning is logged and load returns null.
                if (it.length() > 0) {
                    return@takeIf true
                } else {
                    logger.w(
                        "DefaultConfigurationLoader", "Config is empty"
                    )
                    return@takeIf false
                }
            }
    }

    private companion object
}
