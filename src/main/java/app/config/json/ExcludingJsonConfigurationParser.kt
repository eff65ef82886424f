/*
 * Reads the stream into flat JSON, then has DottedKeyNester restructure its dotted keys, passing
 * along the excluded key collection (empty by default); the base class then extracts the
 * configuration fields.
 */
package app.config.json

import json.util.DottedKeyNester
import json.util.JsonStreamParser
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.util.log.Logger
import java.io.InputStream

class ExcludingJsonConfigurationParser(
    logger: Logger,
    private val jsonTransformerExcludedKeys: Collection<String> = emptyList()
) : BaseConfigurationJsonParser(logger) {

    @Throws(JSONException::class)
    override fun readJson(jsonInputStream: InputStream): JSONObject {
        val plainJson = JsonStreamParser.parseStream(jsonInputStream)
        return DottedKeyNester.nestDottedKeys(plainJson, jsonTransformerExcludedKeys)
    }
}
