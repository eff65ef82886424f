/*
 * Turns a V1 geo coding JSON object into a GeoCodingResponseV1. The "request" field becomes either
 * an address request or a coordinates request, and the "results" array is read into an array of
 * result objects.
 */
package com.vk.superapp.api.dto.geo.coder.serializers.versions.v1

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.vk.superapp.api.dto.geo.coder.GeoCodingResponseV1
import com.vk.superapp.api.dto.geo.coder.serializers.GeoCodingDeserializer
import java.lang.reflect.Type

/**
 *  @see com.vk.superapp.api.dto.geo.coder.GeoCodingResponseV1
 */
class GeoCodingV1Deserializer : GeoCodingDeserializer<GeoCodingResponseV1> {

    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): GeoCodingResponseV1 {
        val gson = Gson()
        val jsonObject = jsonElement.asJsonObject

        // The request is either an address string or an array of coordinates
        val request: GeoCodingResponseV1.Request? = jsonObject.get("request")?.let { request ->
            when {
                // A missing key, a JSON null or an object all give a null request. Any primitive,
                // numbers included, becomes an address through its string form.
                request.isJsonPrimitive -> GeoCodingResponseV1.Request.AddressRequest(request.asString)

                request.isJsonArray -> {
                    val list = request.asJsonArray.map { it.asFloat }
                    GeoCodingResponseV1.Request.CoordinatesRequest(list)
                }

                else -> null
            }
        }
        // A fresh Gson is used here rather than the context, so adapters registered on the calling
        // Gson do not apply to results. A missing "results" key throws.
        val results = gson.fromJson(jsonObject.get("results").asJsonArray, Array<GeoCodingResponseV1.Results>::class.java)
        return GeoCodingResponseV1(request, results!!)
    }
}
