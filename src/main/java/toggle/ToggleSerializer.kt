/*
 * Converts a toggle to and from a JSON object with enabled and value fields, and checks whether a
 * string parses as a JSON object.
 */
package toggle

import com.vk.log.Logger2
import com.vk.toggle.FeatureToggles.Toggle
import org.json.JSONObject

internal object ToggleSerializer {

    fun parse(key: String, json: String): Toggle {
        return try {
            val jsonObject = JSONObject(json)
            // Missing fields fall back: enabled defaults to true and value to an empty string, so
            // "{}" yields an enabled toggle with an empty value.
            val enabled: Boolean = jsonObject.optBoolean("enabled", true)
            val value: String = jsonObject.optString("value", "") ?: ""
            Toggle(key, enabled, value)
        } catch (e: Throwable) {
            Logger2.logLazy {
                errorMessage(key, json)
            }
            Toggle(key)
        }
    }

    fun toJson(toggle: Toggle): JSONObject {
        val toggleJson = JSONObject()
        toggleJson.put("enabled", toggle.isEnabled)
        toggleJson.put("value", toggle.value)

        return toggleJson
    }

    fun isValidJson(json: String): Boolean {
        return try {
            JSONObject(json)
            true
        } catch (e: Throwable) {
            false
        }
    }

    private fun errorMessage(key: String, json: String): String {
        return "can't convert toggle: $key, $json"
    }
}
