/*
 * Serializes an ErrorPayload with a private Gson that has the client and API error serializers
 * registered, then flattens the result. If the tree holds a client_error or api_error object, its
 * keys are copied to the top level, overwriting same-named keys, and both the wrapper and the type
 * key are dropped. For example, {type, client_error:{error_type, error_data}} becomes {error_type,
 * error_data}.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object ErrorDataSerializer : JsonSerializer<ErrorContainer.ErrorPayload> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Responses.ClientError::class.java, VkClientErrorSerializer)
        .registerTypeAdapter(Responses.ApiError::class.java, VkApiErrorSerializer)
        .create()

    // Moves the fields of a nested client or API error up to the top level
    override fun serialize(
        src: ErrorContainer.ErrorPayload,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        val jsonObject = gson.toJsonTree(src).asJsonObject
        if (jsonObject.has("client_error")) {
            val errorDataJsonObject = jsonObject["client_error"].asJsonObject
            errorDataJsonObject.entrySet().forEach { (key, value) ->
                jsonObject.add(key, value)
            }
            jsonObject.remove("client_error")
            // Removal runs after copying, so a type key copied up from the nested error is dropped
            // too.
            jsonObject.remove("type")
        }
        if (jsonObject.has("api_error")) {
            val errorDataJsonObject = jsonObject["api_error"].asJsonObject
            errorDataJsonObject.entrySet().forEach { (key, value) ->
                jsonObject.add(key, value)
            }
            jsonObject.remove("api_error")
            jsonObject.remove("type")
        }
        return jsonObject
    }
}
