/*
 * Converts a rich-story block between JSON and one of its concrete subclasses. Reading takes the
 * string "type" field of the block object and hands the same JSON back to Gson with the matching
 * subclass. Writing picks the subclass from the runtime type. Both directions throw
 * JsonParseException when no branch matches.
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

internal class BlockParser :
    JsonDeserializer<StoryItemDTO.RichStoryItem.Block>,
    JsonSerializer<StoryItemDTO.RichStoryItem.Block> {
    companion object;

    /**
     * Passing the concrete subclass to context, not typeOfT, makes Gson use that subclass's own
     * adapter; delegating with the base type would route straight back into this method.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StoryItemDTO.RichStoryItem.Block {
        val jsonObject = json.asJsonObject
        // A missing "type" key yields null and falls to the else branch, so a block with no tag or
        // an unlisted tag ends in JsonParseException.
        val type = jsonObject.get("type")?.asString
        val block: StoryItemDTO.RichStoryItem.Block? = when (type) {
            "ref" -> context.deserialize(
                json,
                StoryItemDTO.RichStoryItem.Block.RefBlock::class.java
            )
            "map" -> context.deserialize(
                json,
                StoryItemDTO.RichStoryItem.Block.MapBlock::class.java
            )
            "gallery" -> context.deserialize(
                json,
                StoryItemDTO.RichStoryItem.Block.PhotosBlock::class.java
            )
            else -> null
        }
        if (block == null) {
            throw JsonParseException("Error parse block: $type")
        }
        return block
    }

    override fun serialize(
        src: StoryItemDTO.RichStoryItem.Block,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Unmatched runtime types reach else, and the error message names typeOfSrc, the declared
        // type, rather than the class of src.
        val json = when (src) {
            is StoryItemDTO.RichStoryItem.Block.PhotosBlock -> context.serialize(
                src,
                StoryItemDTO.RichStoryItem.Block.PhotosBlock::class.java
            )
            is StoryItemDTO.RichStoryItem.Block.MapBlock -> context.serialize(
                src,
                StoryItemDTO.RichStoryItem.Block.MapBlock::class.java
            )
            is StoryItemDTO.RichStoryItem.Block.RefBlock -> context.serialize(
                src,
                StoryItemDTO.RichStoryItem.Block.RefBlock::class.java
            )
            else -> null
        }
        if (json == null) {
            throw JsonParseException("Error serialize block: $typeOfSrc")
        }
        return json
    }
}
