/*
 * Carries a session id, optional module name and message as text: they are written as a JSON
 * object tagged with a fixed class marker, and parse recovers them only from text carrying that
 * marker.
 */
package ru.pelraro.synolio.exception

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * Not a SynolioException; toString emits JSON that parse can read back.
 */
class SynolioJsException(
    val sessionId: String,
    val moduleName: String? = null,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {
    @Serializable
    class ExceptionModelDTO(
        @SerialName(FIELD_CLASS)
        val className: String = STABLE_CLASS_NAME,
        val sessionId: String,
        val moduleName: String? = null,
        val message: String? = null
    )

    private val json = Json {
        /**
         * Needed so the defaulted class marker is written; without it parse would reject this
         * class's own output.
         */
        encodeDefaults = true
    }

    override fun toString(): String {
        return json.encodeToString(
            ExceptionModelDTO(
                sessionId = sessionId,
                moduleName = moduleName,
                message = message
            )
        )
    }

    companion object {
        const val FIELD_CLASS = "class"
        const val STABLE_CLASS_NAME = "SynolioJsException"

        fun parse(data: String): ExceptionModelDTO? {
            return runCatching {
                // Text that is not a JSON object, or a non-primitive class value, throws inside
                // runCatching and gives null.
                val jsonObject = Json.parseToJsonElement(data) as JsonObject
                jsonObject
                    .filter { it.key == FIELD_CLASS }
                    .firstNotNullOfOrNull { it.value.jsonPrimitive.content }
                    ?.takeIf { it == STABLE_CLASS_NAME }
                    ?.let {
                        // Default Json rejects unknown keys and requires sessionId, so either case
                        // gives null; {"class":"SynolioJsException","sessionId":"s1"} yields null
                        // module and message.
                        Json.decodeFromJsonElement<ExceptionModelDTO>(jsonObject)
                    }
            }.getOrNull()
        }
    }
}
