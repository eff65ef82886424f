/*
 * Picks the ContentElementDTO subtype for a JSON content element from its "type" field.
 * kotlinx.serialization then decodes that same element with the returned serializer. Six subtypes
 * cover seven tag values.
 */
package stories.serializers

import com.google.gson.JsonParseException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.pelraro.cloud.stories.data.network.models.ContentElementDTO

class ContentElementSerializer :
    JsonContentPolymorphicSerializer<ContentElementDTO>(
        ContentElementDTO::class
    ) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ContentElementDTO> {
        // jsonObject throws on a non-object element, and jsonPrimitive throws on a non-primitive
        // type value, before the when is reached.
        val tag = element.jsonObject["type"]?.jsonPrimitive?.content
        // "unknown" and "elementWithURL" both decode as ContentElementURL. Any other tag, or null
        // from a missing type, throws Gson's JsonParseException with the tag in its message.
        return when (tag) {
            "elementWithURLAndAction" -> ContentElementDTO.ContentElementWithUrlAndAction.serializer()
            "elementWithPath" -> ContentElementDTO.ContentElementPath.serializer()
            "elementWithPathAndTopTitle" -> ContentElementDTO.ContentElementPathWithTopTitle.serializer()
            "unknown", "elementWithURL" -> ContentElementDTO.ContentElementURL.serializer()
            "elementWithPathAndTitle" -> ContentElementDTO.ContentElementPathWithTitle.serializer()
            "elementWithURLAndWebLink" -> ContentElementDTO.ContentElementWithUrlAndWebLink.serializer()
            else -> throw JsonParseException("Error parse content element: $tag")
        }
    }
}
