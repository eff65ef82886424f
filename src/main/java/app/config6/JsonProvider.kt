package app.config6

import org.json.JSONObject

/**
 * Source of the JSON object that readers look values up in.
 */
interface JsonProvider {
    /**
     * should return never null
     */
    fun getJson(): JSONObject
}
