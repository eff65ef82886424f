/*
 * Checks required fields on the flat JSON before nesting dotted keys; a failed check throws
 * JSONException, which the base parseConfig logs and wraps as ParseException.
 */
package app.config.json

import json.util.DottedKeyNester
import json.util.JsonStreamParser
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.util.log.Logger
import java.io.InputStream

class ValidatingJsonConfigurationParser(
    logger: Logger,
    private val jsonTransformerExcludedKeys: Collection<String> = emptyList()
) : BaseConfigurationJsonParser(logger) {

    @Throws(JSONException::class)
    override fun readJson(jsonInputStream: InputStream): JSONObject {
        val plainJson = JsonStreamParser.parseStream(jsonInputStream)

        validateRequiredFields(plainJson)

        return DottedKeyNester.nestDottedKeys(plainJson, jsonTransformerExcludedKeys)
    }

    // Throws JSONException when a required field is missing or has the wrong type
    @Throws(JSONException::class)
    private fun validateRequiredFields(json: JSONObject) {
        // The results are discarded: these calls exist only to throw, since the base class later
        // reads both keys with lenient opt getters.
        json.getInt("config_v")
        json.getString("cond_s")
    }
}
