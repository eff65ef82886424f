/*
 * Selects a story header's serializer from the header object's own "type" field. Its six tags map
 * to headers nested inside the RichStoryItem subtypes and inside MarketingStoryItem and
 * ArticleStoryItem.
 */
package stories.serializers

import com.google.gson.JsonParseException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

class StoryHeaderSerializer :
    JsonContentPolymorphicSerializer<StoryItemDTO.Header>(
        StoryItemDTO.Header::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StoryItemDTO.Header> {
        val tag = element.jsonObject["type"]?.jsonPrimitive?.content
        // These six tags are the same ones StoryItemSerializer reads from header.type, so an item
        // and its header resolve to the same story kind. Anything else, null included, throws
        // JsonParseException.
        return when (tag) {
            "selection" -> StoryItemDTO.RichStoryItem.SelectionStoryItem.SelectionHeader.serializer()
            "flashback" -> StoryItemDTO.RichStoryItem.FlashbackStoryItem.FlashbackHeader.serializer()
            "marketingStory" -> StoryItemDTO.MarketingStoryItem.MarketingStoryHeader.serializer()
            "highlight" -> StoryItemDTO.RichStoryItem.HighlightStoryItem.HighlightHeader.serializer()
            "history" -> StoryItemDTO.RichStoryItem.HistoryStoryItem.HistoryHeader.serializer()
            "lessonArticle" -> StoryItemDTO.ArticleStoryItem.ArticleStoryHeader.serializer()
            else -> throw JsonParseException("Error parse story header: $tag")
        }
    }
}
