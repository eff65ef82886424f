package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * A string field of a stat event, kept within its filters: a maximum length (Int) cuts the text,
 * a [Validator] that rejects it drops it. Serialized as the plain text.
 */
class FilteredString(private val filters: List<Any>) {

    private var text: String? = null

    /** The same value under the name some scheme types set it by. */
    var trackCode: String?
        get() = text
        set(value) = setValue(value)

    fun setValue(value: String?) {
        var result = value
        for (filter in filters) {
            if (result == null) break
            @Suppress("UNCHECKED_CAST")
            when (filter) {
                is Int -> result = result.take(filter)
                is Validator<*> -> if (!(filter as Validator<String>).validate(result)) result = null
            }
        }
        text = result
    }

    fun put(value: String?) = setValue(value)

    fun add(value: String?) = setValue(value)

    fun append(value: String?) = setValue(value)

    fun getValue(): String? = text

    class Serializer : JsonSerializer<FilteredString> {
        override fun serialize(src: FilteredString?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
            src?.text?.let(::JsonPrimitive) ?: JsonNull.INSTANCE
    }
}
