/*
 * Pairs a required card JSON object with an optional templates object.
 */
package pellavex

import org.json.JSONObject

data class EvsaNixJson(
    val card: JSONObject,
    val templates: JSONObject?,
)
