package webapp.model

import org.json.JSONObject

/**
 * An app's launch parameters as the server sent them: the raw JSON object, kept as is without
 * reading any fields from it.
 */
class JsonAppInfo(val json: JSONObject)
