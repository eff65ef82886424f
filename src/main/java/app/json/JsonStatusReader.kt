package app.json

import org.json.JSONObject

/**
 * Reads the status field of a JSON response body without throwing.
 */
object JsonStatusReader {
    /** The numeric value under key, or -1 when it is missing or not a number. */
    fun getIntValue(json: JSONObject, key: String): Int = (json.opt(key) as? Number)?.toInt() ?: -1

    /** The text under key, or null when it is missing or not a string. */
    fun getStringValue(json: JSONObject, key: String): String? = json.opt(key) as? String
}
