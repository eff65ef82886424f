package json.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the first and last characters are checked; malformed text with matching brackets throws
 * JSONException.
 */
fun parseJsonString(value: String): Any {
    // Check if it looks like a JSON object or array
    return if (value.startsWith("[") && value.endsWith("]")) {
        JSONArray(value)
    } else if (value.startsWith("{") && value.endsWith("}")) {
        JSONObject(value)
    } else {
        value
    }
}

fun parseIfString(value: Any): Any {
  return if (value is String) {
    parseJsonString(value)
  } else value
}
