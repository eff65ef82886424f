/*
 * Writes a GeoCodingResponseV1 back into the JSON shape that GeoCodingV1Deserializer reads. An
 * address is written as a plain string, while coordinates and results go through the serialization
 * context.
 */
package com.vk.superapp.api.dto.geo.coder.serializers.versions.v1

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponseV1
import com.vk.superapp.api.dto.geo.coder.serializers.GeoCodingSerializer
import java.lang.reflect.Type

class GeoCodingV1Serializer : GeoCodingSerializer<GeoCodingResponseV1> {

    override fun serialize(
        geoCodingResponseV1: GeoCodingResponseV1,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        // A null request leaves the "request" key out, and the deserializer reads that back as a
        // null request.
        when (val request = geoCodingResponseV1.request) {
            is GeoCodingResponseV1.Request.AddressRequest -> {
                val addressString = request.address
                jsonObject.add("request", JsonPrimitive(addressString))
            }

            is GeoCodingResponseV1.Request.CoordinatesRequest -> jsonObject.add("request", context.serialize(request.coordinates))

            else -> {}
        }

        // Results always go through the context, so adapters registered on the calling Gson apply
        // here.
        jsonObject.add("results", context.serialize(geoCodingResponseV1.results))

        return jsonObject
    }
}
