/*
 * Converts story covers between JSON and their concrete subclasses. Reading dispatches on the
 * top-level string "type" field, and writing dispatches on the runtime class; in both cases Gson
 * maps the fields with the chosen subclass. Its tags carry a "Story" suffix, such as "geoStory" or
 * "lessonArticleStory", and differ from the header tags used for story items. Unlike the other
 * parsers here, unmatched input fails with UnsupportedOperationException rather than
 * JsonParseException.
 */
package ru.pelraro.cloud.stories.data.gson.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO
import java.lang.reflect.Type

internal class StoryParser : JsonDeserializer<StoryCoverDTO>,
    JsonSerializer<StoryCoverDTO> {

    /**
     * The Java interface allows the nullable return type; each branch returns whatever Gson's
     * adapter for that subclass yields. Delegating with the concrete class rather than typeOfT
     * avoids re-entering this method.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StoryCoverDTO? {
        val jsonObject = json.asJsonObject
        return when (jsonObject.get("type")?.asString) {
            "geoStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.GeoStory::class.java
            )
            "historyStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.HistoryStory::class.java
            )
            "selectionStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.SelectionStory::class.java
            )
            "lessonArticleStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.ArticleStory::class.java
            )
            "marketingStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.MarketingStory::class.java
            )
            "emptyStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.EmptyStory::class.java
            )
            "flashbackStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.FlashbackStory::class.java
            )
            "highlightStory" -> context.deserialize<StoryCoverDTO>(
                json,
                StoryCoverDTO.HighlightStory::class.java
            )
            else -> {
                // The tag is read again only to build the message; a missing key reports "null".
                // Callers that catch only JsonParseException will not catch this exception.
                val type = jsonObject.get("type")?.asString
                throw UnsupportedOperationException("Story type $type is not supported")
            }
        }
    }

    override fun serialize(
        src: StoryCoverDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // Example: an EmptyStory instance is written by EmptyStory's adapter; the else branch
        // throws UnsupportedOperationException naming src.storyType for any class not listed.
        return when (src) {
            is StoryCoverDTO.ArticleStory -> context.serialize(src, StoryCoverDTO.ArticleStory::class.java)
            is StoryCoverDTO.MarketingStory -> context.serialize(src, StoryCoverDTO.MarketingStory::class.java)
            is StoryCoverDTO.FlashbackStory -> context.serialize(src, StoryCoverDTO.FlashbackStory::class.java)
            is StoryCoverDTO.GeoStory -> context.serialize(src, StoryCoverDTO.GeoStory::class.java)
            is StoryCoverDTO.HighlightStory -> context.serialize(src, StoryCoverDTO.HighlightStory::class.java)
            is StoryCoverDTO.HistoryStory -> context.serialize(src, StoryCoverDTO.HistoryStory::class.java)
            is StoryCoverDTO.SelectionStory -> context.serialize(src, StoryCoverDTO.SelectionStory::class.java)
            is StoryCoverDTO.EmptyStory -> context.serialize(src, StoryCoverDTO.EmptyStory::class.java)
            else -> throw UnsupportedOperationException("unsupported story type: ${src.storyType}")
        }
    }
}
