/*
 * When decoding a String, a JSON object is accepted and kept as its JSON text; any other element
 * goes to the plain String serializer.
 */
package ru.pelraro.util.log.clogs

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object RawJsonSerializer : JsonTransformingSerializer<String>(String.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return if (element is JsonObject) JsonPrimitive(element.toString()) else element
    }
}
