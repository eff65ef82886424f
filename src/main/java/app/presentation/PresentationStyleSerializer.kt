/*
 * Converts presentation styles to and from a JSON object whose single key names the variant:
 * autosize carries the card's own fields as its value, while fullScreen and overFullScreen use an
 * empty object. Only JSON encoders and decoders are accepted, and any other format throws.
 */
package app.presentation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

object PresentationStyleSerializer : KSerializer<PresentationStyle> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PresentationStyle")

    override fun deserialize(decoder: Decoder): PresentationStyle {
        val decoder = decoder as? JsonDecoder ?: throw SerializationException("Only JSON supported")
        val element = decoder.decodeJsonElement()

        // An input such as {"fullScreen": {}} passes, while {} or an object with two keys throws;
        // for fullScreen and overFullScreen the value is never read, so any value is accepted.
        if (element is JsonObject && element.size == 1) {
            val (key, value) = element.entries.first()
            // Autosize decodes the nested value with the card's own serializer, and the other keys
            // map straight to singletons.
            return when (key) {
                "autosize" -> decoder.json.decodeFromJsonElement(PresentationStyle.AutosizeCard.serializer(), value)
                "fullScreen" -> PresentationStyle.FullScreen
                "overFullScreen" -> PresentationStyle.OverFullScreen
                else -> throw SerializationException("Unknown presentation style: $key")
            }
        } else {
            throw SerializationException("Expected single-key object")
        }
    }

    override fun serialize(encoder: Encoder, value: PresentationStyle) {
        val encoder = encoder as? JsonEncoder ?: throw SerializationException("Only JSON supported")
        val json = when (value) {
            is PresentationStyle.AutosizeCard -> JsonObject(mapOf("autosize" to encoder.json.encodeToJsonElement(PresentationStyle.AutosizeCard.serializer(), value)))
            // Written as an empty object so every variant has the single-key shape that
            // deserialize expects.
            PresentationStyle.FullScreen -> JsonObject(mapOf("fullScreen" to JsonObject(emptyMap())))
            PresentationStyle.OverFullScreen -> JsonObject(mapOf("overFullScreen" to JsonObject(emptyMap())))
        }
        encoder.encodeJsonElement(json)
    }
}
