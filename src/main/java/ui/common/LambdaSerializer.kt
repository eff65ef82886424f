package ui.common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer для функций `() -> Unit`.
 * Вместо замыкания пишет строку-заглушку, а при чтении возвращает пустую лямбду,
 * поэтому переданные таким образом замыкания использовать нельзя.
 */
object LambdaSerializer : KSerializer<() -> Unit> {

    /**
     * Declared as a primitive string because only a placeholder string is ever written.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("lambda", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: () -> Unit) {
        // The closure itself is dropped. Only the fixed text is encoded.
        encoder.encodeString("empty lambda")
    }

    override fun deserialize(decoder: Decoder): () -> Unit {
        // The string is read only to consume it. After a round trip, the lambda does nothing.
        decoder.decodeString()
        return { }
    }
}
