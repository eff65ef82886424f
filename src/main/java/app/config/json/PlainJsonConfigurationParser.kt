/*
 * Hands the stream's JSON to the base parser exactly as read, with no key nesting or field
 * validation, so dotted keys stay flat.
 */
package app.config.json

import json.util.JsonStreamParser
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.util.log.Logger
import java.io.InputStream

class PlainJsonConfigurationParser(
    logger: Logger
) : BaseConfigurationJsonParser(logger) {

    @Throws(JSONException::class)
    override fun readJson(jsonInputStream: InputStream): JSONObject =
        JsonStreamParser.parseStream(jsonInputStream)
}
