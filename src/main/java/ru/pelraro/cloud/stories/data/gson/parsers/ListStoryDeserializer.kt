/*
 * Turns a response object into story covers by reading its "list" array and deserializing each
 * entry as StoryCoverDTO through Gson.
 */
package ru.pelraro.cloud.stories.data.gson.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import java.lang.reflect.Type

internal class ListStoryDeserializer : JsonDeserializer<List<StoryCoverDTO>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<StoryCoverDTO> {
        // A missing "list" key gives an empty list; a non-object root or a non-array "list"
        // throws.
        val list = json.asJsonObject?.get("list")?.asJsonArray
        return mutableListOf<StoryCoverDTO>().apply {
            list?.forEach { storyJson ->
                context.deserialize<StoryCoverDTO>(storyJson, StoryCoverDTO::class.java)?.let { cover ->
                    add(cover)
                }
            }
        }
    }

    companion object {
        /**
         * TypeToken keeps the List<StoryCoverDTO> type argument that a class literal loses to
         * erasure.
         */
        val storyListType: Type = object : TypeToken<List<StoryCoverDTO>>() {}.type
    }
}
