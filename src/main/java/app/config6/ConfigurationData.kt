package app.config6

import org.json.JSONObject

/**
 * One loaded remote configuration: its values, the segments the user falls in, the condition it
 * was served under and its version.
 */
interface ConfigurationData : ValueReader {
    val segments: Map<String, String>

    val version: Int

    fun getCondition(): String

    fun getJson(): JSONObject?
}
