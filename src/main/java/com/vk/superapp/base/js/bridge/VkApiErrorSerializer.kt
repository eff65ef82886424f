/*
 * Writes an ApiError as a JSON object with error_type and error_data, where error_data is built
 * from errorData by a separate Gson with default settings.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object VkApiErrorSerializer : JsonSerializer<Responses.ApiError> {

    private val gson: Gson = GsonBuilder().create()

    override fun serialize(
        src: Responses.ApiError,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        val jsonObject = JsonObject().apply {
            addProperty("error_type", src.errorType)
            // asJsonObject throws if errorData does not serialize to a JSON object.
            add("error_data", gson.toJsonTree(src.errorData).asJsonObject)
        }
        return jsonObject
    }
}
