package ru.pelraro.synolio.evsanix.attribute.flowgrid

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Represents a collection of list operations
 *
 * Provides serialization/deserialization capabilities for the operations
 */
@Serializable
data class ListDiff(
    val operations: List<ListDiffOperation>
) {
    /**
     * Serializes operations to a JSON string using the default Json configuration
     *
     * @return JSON representation of all operations
     */
    fun toJson(): String {
        // This encodes with the default Json, not the configured instance below, so output omits
        // defaults that the decoder tolerates.
        return Json.encodeToString(this)
    }

    companion object {
        /**
         * ignoreUnknownKeys lets newer payloads with extra fields decode; isLenient false rejects
         * unquoted or malformed JSON.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            isLenient = false
        }

        /**
         * Reconstructs operations from a JSON string
         *
         * @param jsonString Previously serialized operations
         * @return ListDiff instance with reconstructed operations
         * @throws SerializationException if JSON format is invalid
         */
        fun fromJson(jsonString: String): ListDiff {
            return json.decodeFromString(jsonString)
        }
    }
}
