/*
 * Holds one correction rule: a version, an expression string and optional bounds, decoded from
 * JSON text by fromJson.
 */
package ru.pelraro.appmetricstracker.monitors.battery.correction

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class BatteryCorrectionRule(
    val version: Int,
    val expression: String,
    val min: Double? = null,
    val max: Double? = null
) {
    init {
        // Bounds are checked only when both are set, so equal bounds pass, while min 5 with max 3
        // throws IllegalArgumentException.
        if (min != null && max != null) {
            require(min <= max) { "min ($min) must be <= max ($max)" }
        }
    }

    companion object {
        private val json = Json {
            // Unknown JSON keys are skipped instead of failing decoding.
            ignoreUnknownKeys = true
            isLenient = true
        }

        fun fromJson(jsonString: String): BatteryCorrectionRule {
            return json.decodeFromString(serializer(), jsonString)
        }
    }
}
