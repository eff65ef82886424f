package ru.pelraro.synolio.runtime.evsanix

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Parses a JSON array of card variables, each an object with `name`, `type`
 * and `value`, and writes them through a [CardVariableWriter].
 */
public class CardVariablesJson {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Writes the variables of [variablesJson] into [writer] and returns how
     * many were written; 0 when the text is not a JSON array.
     */
    public fun write(
        variablesJson: String,
        writer: CardVariableWriter,
    ): Int {
        // Malformed JSON or a non-array root yields 0 instead of throwing.
        val variables = runCatching {
            json.parseToJsonElement(variablesJson) as? JsonArray
        }.getOrNull() ?: return 0

        // Only elements that reached the writer are counted, so entries that are not objects or
        // are rejected lower the total.
        return variables.count { element ->
            writeElement(element as? JsonObject, writer)
        }
    }

    private fun writeElement(
        element: JsonObject?,
        writer: CardVariableWriter,
    ): Boolean {
        element ?: return false

        val name = element.string("name").orEmpty()
        val value = element["value"] ?: return false
        // An element with no name, or a name that is not a primitive, is skipped.
        if (name.isEmpty()) return false

        // A dict goes by its own path because its value is an object, not a primitive.
        if (element.string("type") == "dict") {
            val map = value.asStringMap() ?: return false
            writer.writeStringMap(name, map)
            return true
        }

        return value.writeInto(name, element, writer)
    }

    private fun JsonElement.writeInto(
        name: String,
        element: JsonObject,
        writer: CardVariableWriter,
    ): Boolean {
        val primitive = this as? JsonPrimitive ?: return false

        // An unknown or missing type falls through to a string write, so
        // {"type":"color","value":"#fff"} is written as text.
        when (element.string("type")) {
            "integer" -> {
                // A fractional or out-of-range number fails intOrNull and drops the variable; the
                // quoted text "5" still parses.
                val number = primitive.intOrNull ?: return false
                writer.writeInt(name, number.toInt())
                return true
            }

            "number" -> {
                val number = primitive.doubleOrNull ?: return false
                // Narrowing to Float can lose precision: 0.1 stays close, but 16777217 becomes
                // 16777216.
                writer.writeFloat(name, number.toFloat())
                return true
            }

            "boolean" -> {
                val flag = primitive.booleanOrNull ?: return false
                writer.writeBoolean(name, flag)
                return true
            }
        }

        writer.writeString(name, primitive.content)
        return true
    }

    private fun JsonElement.asStringMap(): Map<String, String>? {
        val obj = this as? JsonObject ?: return null
        val entries = obj.mapNotNull { (key, value) ->
            val text = value as? JsonPrimitive ?: return@mapNotNull null
            // Quoted strings are kept; numbers, booleans and null are rejected.
            if (!text.isString) return@mapNotNull null
            key to text.content
        }.toMap()
        // Any value that is not a string drops the whole variable rather
        // than writing a partial one.
        return entries.takeIf { it.size == obj.size }
    }

    /**
     * Null for a missing key or one whose value is an object or array.
     */
    private fun JsonObject.string(key: String): String? =
        (this[key] as? JsonPrimitive)?.content
}
