/*
 * Acts as a Gson JsonSerializer that builds one DirectionRequest object by copying the top-level
 * keys of its serialized params first and then those of its serialized extra.
 */
package com.vk.superapp.api.dto.geo.directions.serializers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import georequests.DirectionRequest

import java.lang.reflect.Type

/**
 * Flattens the request's parameters and its optional extra part into a single JSON object.
 */
class DirectionRequestSerializer : JsonSerializer<DirectionRequest> {
    override fun serialize(
        src: DirectionRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()
        // params must serialize to a JSON object, because asJsonObject throws on JsonNull or any
        // non-object value.
        val joinJson = context.serialize(src.params).asJsonObject
        val serializedServiceData = context.serialize(src.extra)
        for (key in joinJson.keySet()) {
            json.add(key, joinJson[key])
        }
        // A null extra serializes to JsonNull and is skipped, leaving only the params keys.
        if (!serializedServiceData.isJsonNull) {
            val serviceData = serializedServiceData.asJsonObject
            // Extra keys are added after the params keys, so on a shared key JsonObject.add
            // replaces the params value and the extra value wins.
            for (key in serviceData.asJsonObject.keySet()) {
                json.add(key, serviceData[key])
            }
        }
        return json
    }
}
