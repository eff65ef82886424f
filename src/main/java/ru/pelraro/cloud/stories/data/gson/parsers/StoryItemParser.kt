/*
 * Converts story items between JSON and their concrete subclasses. Unlike the other parsers here,
 * the discriminator is not at the top level. Reading takes "type" from the nested "header" object,
 * then passes the whole item JSON, header included, to Gson with the chosen subclass. Writing
 * dispatches on the runtime class.
 */
package ru.pelraro.cloud.stories.data.gson.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO
import java.lang.reflect.Type

internal class StoryItemParser :
    JsonDeserializer<StoryItemDTO>,
    JsonSerializer<StoryItemDTO> {

    /**
     * Delegating with a concrete subclass instead of typeOfT keeps Gson from routing the item back
     * into this method.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StoryItemDTO {
        val jsonObject = json.asJsonObject
        // getAsJsonObject returns null when "header" is absent, and the next line then throws
        // NullPointerException; a header that is not an object fails the cast.
        val header = jsonObject.getAsJsonObject("header")

        // Example: a header of {"type":"stories"} yields GeoStoryItem and {"type":"lessonArticle"}
        // yields ArticleStoryItem; any other value, or no "type" key, falls to else.
        val type = header.get("type")?.asString
        // "selection", "flashback" and "history" map to SelectionStoryItem, FlashbackStoryItem and
        // HistoryStoryItem respectively, so those types survive a round trip.
        val storyItem: StoryItemDTO? = when (type) {
            "stories" -> context.deserialize(json, StoryItemDTO.RichStoryItem.GeoStoryItem::class.java)
            "selection" -> context.deserialize(json, StoryItemDTO.RichStoryItem.SelectionStoryItem::class.java)
            "flashback" -> context.deserialize(json, StoryItemDTO.RichStoryItem.FlashbackStoryItem::class.java)
            "lessonArticle" -> context.deserialize(json, StoryItemDTO.ArticleStoryItem::class.java)
            "marketingStory" -> context.deserialize(json, StoryItemDTO.MarketingStoryItem::class.java)
            "highlight" -> context.deserialize(json, StoryItemDTO.RichStoryItem.HighlightStoryItem::class.java)
            "history" -> context.deserialize(json, StoryItemDTO.RichStoryItem.HistoryStoryItem::class.java)
            else -> null
        }
        // The thrown message carries the raw header tag, or "null" if the key was absent.
        if (storyItem == null) {
            throw JsonParseException("Error parse storyItem: $type")
        }
        return storyItem
    }

    override fun serialize(
        src: StoryItemDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // No else branch is needed because the when is exhaustive over the sealed StoryItemDTO
        // hierarchy, so a new subclass will not compile until it gets a branch here.
        return when (src) {
            is StoryItemDTO.ArticleStoryItem -> context.serialize(src, StoryItemDTO.ArticleStoryItem::class.java)
            is StoryItemDTO.MarketingStoryItem -> context.serialize(src, StoryItemDTO.MarketingStoryItem::class.java)
            is StoryItemDTO.RichStoryItem.FlashbackStoryItem -> context.serialize(src, StoryItemDTO.RichStoryItem.FlashbackStoryItem::class.java)
            is StoryItemDTO.RichStoryItem.GeoStoryItem -> context.serialize(src, StoryItemDTO.RichStoryItem.GeoStoryItem::class.java)
            is StoryItemDTO.RichStoryItem.HighlightStoryItem -> context.serialize(src, StoryItemDTO.RichStoryItem.HighlightStoryItem::class.java)
            is StoryItemDTO.RichStoryItem.HistoryStoryItem -> context.serialize(src, StoryItemDTO.RichStoryItem.HistoryStoryItem::class.java)
            is StoryItemDTO.RichStoryItem.SelectionStoryItem -> context.serialize(src, StoryItemDTO.RichStoryItem.SelectionStoryItem::class.java)
        }
    }
}
