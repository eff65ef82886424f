/*
 * Supplies a Gson adapter that reads JSON booleans sent as 1/0 or true/false into Boolean and
 * writes them back as the numbers 1 and 0.
 */
package com.vk.common.api.generated.external

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class GsonHolder {

    class BooleanGsonSerializer : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Boolean? {
            // Non-primitive input, such as JSON null, an object or an array, yields null.
            if (json !is JsonPrimitive) return null
            val jsonString = json.asString
            // Any other primitive, e.g. "0", "false" or "2", reads as false.
            return jsonString == "1" || jsonString == "true"
        }

        override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // Both null and false serialize as 0.
            val value = if (src == true) 1 else 0
            return JsonPrimitive(value)
        }
    }

}
