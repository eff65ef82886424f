/*
 * Maps content elements between JSON and their concrete subclasses. Reading dispatches on the
 * string "type" field of the element object and calls Gson again with the chosen subclass, so
 * field mapping is left to that subclass's adapter. An absent or unlisted tag ends in
 * JsonParseException. Writing switches on the runtime class and delegates the same way.
 */
package ru.pelraro.cloud.stories.data.gson.parsers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO
import java.lang.reflect.Type

internal class ContentElementParser :
    JsonDeserializer<ContentElementDTO>,
    JsonSerializer<ContentElementDTO> {
    companion object;

    /**
     * Delegation uses concrete classes rather than typeOfT so that Gson does not hand the element
     * back to this parser.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ContentElementDTO {
        val jsonObject = json.asJsonObject
        // Tags are matched exactly and case-sensitively: "elementWithURL" and "unknown" both
        // produce ContentElementURL, while "elementWithPathAndGeo" produces
        // ContentElementPathWithGeo. A missing key gives null and reaches else.
        val type = jsonObject.get("type")?.asString
        val storyItem: ContentElementDTO? = when (type) {
            "elementWithURL" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementURL::class.java
            )
            "elementWithPath" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementPath::class.java
            )
            "unknown" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementURL::class.java
            )
            "elementWithPathAndTitle" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementPathWithTitle::class.java
            )
            "elementWithPathAndTopTitle" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementPathWithTopTitle::class.java
            )
            "elementWithPathAndGeo" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementPathWithGeo::class.java
            )
            "elementWithURLAndWebLink" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementWithUrlAndWebLink::class.java
            )
            "elementWithURLAndAction" -> context.deserialize(
                json,
                ContentElementDTO.ContentElementWithUrlAndAction::class.java
            )
            else -> null
        }
        // Reached for any tag not listed above; the message includes the raw tag, or "null" when
        // the key was absent.
        if (storyItem == null) {
            throw JsonParseException("Error parse contentElement: $type")
        }
        return storyItem
    }

    override fun serialize(
        src: ContentElementDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else branch yet compiles as an expression, so ContentElementDTO is
        // sealed and adding a subclass forces a new branch here. Branches are tested top to bottom
        // and the first is-match wins. EmptyContentElement and UnknownContentElement are written
        // here, although none of the tags in deserialize produces them.
        return when (src) {
            is ContentElementDTO.ContentElementPathWithTitle -> context.serialize(
                src,
                ContentElementDTO.ContentElementPathWithTitle::class.java
            )
            is ContentElementDTO.ContentElementPathWithTopTitle -> context.serialize(
                src,
                ContentElementDTO.ContentElementPathWithTopTitle::class.java
            )
            is ContentElementDTO.ContentElementPath -> context.serialize(
                src,
                ContentElementDTO.ContentElementPath::class.java
            )
            is ContentElementDTO.ContentElementURL -> context.serialize(
                src,
                ContentElementDTO.ContentElementURL::class.java
            )
            is ContentElementDTO.ContentElementPathWithGeo -> context.serialize(
                src,
                ContentElementDTO.ContentElementPathWithGeo::class.java
            )
            is ContentElementDTO.ContentElementWithUrlAndWebLink -> context.serialize(
                src,
                ContentElementDTO.ContentElementWithUrlAndWebLink::class.java
            )
            is ContentElementDTO.ContentElementWithUrlAndAction -> context.serialize(
                src,
                ContentElementDTO.ContentElementWithUrlAndAction::class.java
            )
            is ContentElementDTO.EmptyContentElement -> context.serialize(
                src,
                ContentElementDTO.EmptyContentElement::class.java
            )
            is ContentElementDTO.UnknownContentElement -> context.serialize(
                src,
                ContentElementDTO.UnknownContentElement::class.java
            )
        }
    }
}
