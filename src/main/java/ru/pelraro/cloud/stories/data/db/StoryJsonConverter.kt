/*
 * Converts story DTOs to and from JSON text for the database columns using the shared
 * AppComponents.json instance; items go through StoryItemSerializer and covers through the
 * generated serializer.
 */
package ru.pelraro.cloud.stories.data.db

import di.AppComponents
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import stories.serializers.StoryItemSerializer

class StoryJsonConverter {
    fun encodeStoryItem(storyItem: StoryItemDTO): String =
        AppComponents.json.encodeToString(StoryItemSerializer, storyItem)

    fun encodeStoryCover(story: StoryCoverDTO): String =
        AppComponents.json.encodeToString(StoryCoverDTO.serializer(), story)

    // Returns null when the stored JSON is the literal null.
    fun decodeStoryCover(story: String): StoryCoverDTO? =
        AppComponents.json.decodeFromString(StoryCoverDTO.serializer().nullable, story)

    /**
     * Uses a non-null serializer, so text that is the JSON literal null throws here instead of
     * returning null.
     */
    fun decodeStoryItem(storyItem: String): StoryItemDTO =
        AppComponents.json.decodeFromString(StoryItemSerializer, storyItem)
}
