package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * A reason is written as its code and read back through fromCode, so codes must stay unique and
 * stable.
 */
object ParsingErrorReasonSerializer : JsonSerializer<RequestError.Parsing.Reason>, JsonDeserializer<RequestError.Parsing.Reason> {
    override fun serialize(
        src: RequestError.Parsing.Reason,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(src.code)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RequestError.Parsing.Reason =
        RequestError.Parsing.Reason.fromCode(json.asString)
}
