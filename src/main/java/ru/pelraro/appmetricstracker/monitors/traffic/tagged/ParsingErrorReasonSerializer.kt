/*
 * Maps a parse-error reason to and from its code for Gson. Serializing writes only src.code, while
 * deserializing reads the element as a string and resolves it through Reason.fromCode, so both
 * directions must use the same code values.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

object ParsingErrorReasonSerializer : JsonSerializer<RequestError.Parse.Reason>, JsonDeserializer<RequestError.Parse.Reason> {
    override fun serialize(
        src: RequestError.Parse.Reason,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src.code)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RequestError.Parse.Reason =
        RequestError.Parse.Reason.fromCode(json.asString)
}
