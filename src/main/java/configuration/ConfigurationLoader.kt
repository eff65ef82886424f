/*
 * Declares loading a JSON configuration from a stream, returning null or throwing ParseException.
 */
package configuration

import java.io.InputStream

import org.json.JSONObject

import ru.pelraro.omicron.retriever.ParseException

interface ConfigurationLoader {
    @Throws(ParseException::class)
    fun load(jsonConfigStream: InputStream): JSONObject?
}
