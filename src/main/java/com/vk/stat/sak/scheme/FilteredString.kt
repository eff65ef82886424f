/*
 * Wraps a nullable string that Gson writes as a bare JSON string value. Its nested serializer
 * writes JSON null when the wrapper or its text is null.
 */
package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class FilteredString(private val chain: List<Any> = emptyList()) {

    private var text: String? = null

    fun getText(): String? {
        return text
    }

    class Serializer : JsonSerializer<FilteredString> {
        override fun serialize(
            src: FilteredString?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // Both a null src and a null text give JsonNull.INSTANCE, so a wrapper is never
            // written as a JSON object.
            return src?.getText()?.let(::JsonPrimitive) ?: JsonNull.INSTANCE
        }
    }
}
