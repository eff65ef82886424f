/*
 * Maps a story cover's "type" field to one of seven StoryCoverDTO subtype serializers, which
 * kotlinx.serialization then applies to the same JSON element.
 */
package stories.serializers

import com.google.gson.JsonParseException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.cloud.stories.data.network.models.StoryCoverDTO

class StoryCoverSerializer :
    JsonContentPolymorphicSerializer<StoryCoverDTO>(
        StoryCoverDTO::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StoryCoverDTO> {
        val tag = element.jsonObject["type"]?.jsonPrimitive?.content
        // Tags do not always match class names: "lessonArticleStory" gives ArticleStory. An
        // unknown tag, or null from a missing type key, throws JsonParseException naming the tag.
        return when (tag) {
            "selectionStory" -> StoryCoverDTO.SelectionStory.serializer()
            "historyStory" -> StoryCoverDTO.HistoryStory.serializer()
            "emptyStory" -> StoryCoverDTO.EmptyStory.serializer()
            "marketingStory" -> StoryCoverDTO.MarketingStory.serializer()
            "lessonArticleStory" -> StoryCoverDTO.ArticleStory.serializer()
            "flashbackStory" -> StoryCoverDTO.FlashbackStory.serializer()
            "highlightStory" -> StoryCoverDTO.HighlightStory.serializer()
            else -> throw JsonParseException("Error parse story type: $tag")
        }
    }
}
