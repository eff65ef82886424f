/*
 * Writes a ClientError as error_type, an optional request_id and an error_data object. error_data
 * starts with errorDescription when present. It then gains the fields of the nested object that
 * plain Gson produces under the key named after errorData.reason.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal object VkClientErrorSerializer : JsonSerializer<Responses.ClientError> {

    private val gson: Gson = GsonBuilder().create()

    override fun serialize(
        src: Responses.ClientError,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        val jsonObject = JsonObject().apply {
            addProperty("error_type", src.errorType)
            // Null or blank IDs omit request_id.
            if (!src.requestId.isNullOrBlank()) {
                addProperty("request_id", src.requestId)
            }
        }
        val errorData = src.errorData
        val errorDataJsonObject = JsonObject().apply {
            if (!errorData.errorDescription.isNullOrBlank()) {
                addProperty("error_description", errorData.errorDescription)
            }
        }
        val errorDataTree = gson.toJsonTree(errorData).asJsonObject
        // The details are stored under the field named after the reason
        errorData.reason.let {
            // For example, a reason named FOO_BAR reads key foo_bar; if that key is absent or not
            // an object, nothing is added.
            val key = it.name.lowercase()
            val element: JsonElement? = errorDataTree.get(key)
            (element as? JsonObject)?.asJsonObject?.entrySet()?.forEach { entry ->
                errorDataJsonObject.apply {
                    // These entries are added after the description, so a nested error_description
                    // key replaces it.
                    add(entry.key, entry.value)
                }
            }
        }
        jsonObject.add("error_data", errorDataJsonObject)
        return jsonObject
    }
}
