/*
 * Gson serializer that flattens a reachability matrix request: the serialized fields of its params
 * and extra objects are written side by side at the top level instead of being nested under their
 * own keys.
 */
package com.vk.superapp.api.dto.geo.matrix.serializers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.geo.reachability.ReachabilityMatrixRequest

import java.lang.reflect.Type

class ReachabilityMatrixSerializer : JsonSerializer<ReachabilityMatrixRequest> {

    // Merges the fields of params and, when present, extra into one flat JSON object.
    override fun serialize(
        src: ReachabilityMatrixRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        // asJsonObject throws if params serializes to anything but a JSON object, for example
        // JsonNull when params is null.
        val paramsElement: JsonObject =
            context.serialize(src.params).asJsonObject

        val extraElement: JsonElement = context.serialize(src.extra)

        for (key in paramsElement.keySet()) {
            json.add(key, paramsElement.get(key))
        }

        // A null extra serializes to JsonNull and is skipped; for a key present in both objects,
        // the extra value wins because add replaces the earlier entry.
        if (!extraElement.isJsonNull) {
            val extraObj = extraElement.asJsonObject
            for (key in extraObj.keySet()) {
                json.add(key, extraObj.get(key))
            }
        }

        return json
    }
}
