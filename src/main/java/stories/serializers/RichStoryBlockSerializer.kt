/*
 * Picks the serializer for a rich story block from its "type" field: "gallery" decodes as
 * PhotosBlock and "header" as HeaderBlock.
 */
package stories.serializers

import com.google.gson.JsonParseException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.cloud.stories.data.network.models.StoryItemDTO

class RichStoryBlockSerializer :
    JsonContentPolymorphicSerializer<StoryItemDTO.RichStoryItem.Block>(
        StoryItemDTO.RichStoryItem.Block::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<StoryItemDTO.RichStoryItem.Block> {
        val tag = element.jsonObject["type"]?.jsonPrimitive?.content
        // Any other tag, including null when type is absent, throws JsonParseException, so
        // decoding fails instead of skipping the block.
        return when (tag) {
            "gallery" -> StoryItemDTO.RichStoryItem.Block.PhotosBlock.serializer()
            "header" -> StoryItemDTO.RichStoryItem.Block.HeaderBlock.serializer()
            else -> throw JsonParseException("Error parse story block: $tag")
        }
    }
}
