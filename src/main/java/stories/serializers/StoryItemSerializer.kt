/*
 * Chooses a StoryItemDTO subtype by looking one level down, at the "type" of the nested "header"
 * object, rather than at a type field on the item itself. It is declared as an object, so a single
 * shared instance serves every use.
 */
package stories.serializers

import com.google.gson.JsonParseException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

object StoryItemSerializer :
    JsonContentPolymorphicSerializer<StoryItemDTO>(
        StoryItemDTO::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StoryItemDTO> {
        // A missing header or a missing type yields null through the safe calls. A header that is
        // present but not a JSON object throws from jsonObject.
        val headerTag =
            element.jsonObject["header"]?.jsonObject?.get("type")?.jsonPrimitive?.content
        // For example, {"header":{"type":"history"}} selects HistoryStoryItem. Null or unknown
        // tags throw JsonParseException.
        return when (headerTag) {
            "selection" -> StoryItemDTO.RichStoryItem.SelectionStoryItem.serializer()
            "flashback" -> StoryItemDTO.RichStoryItem.FlashbackStoryItem.serializer()
            "marketingStory" -> StoryItemDTO.MarketingStoryItem.serializer()
            "highlight" -> StoryItemDTO.RichStoryItem.HighlightStoryItem.serializer()
            "history" -> StoryItemDTO.RichStoryItem.HistoryStoryItem.serializer()
            "lessonArticle" -> StoryItemDTO.ArticleStoryItem.serializer()
            else -> throw JsonParseException("Error parse story item: $headerTag")
        }
    }
}
