/*
 * Serializes `JalroTixErrorStatusDto` as a bare integer, the constant's ordinal, and decodes it by
 * indexing `entries`.
 */
package app.jalrotix.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import team.vk.cloud.jalrotix.data.dto.JalroTixErrorStatusDto

class JalroTixErrorStatusDtoSerializer : KSerializer<JalroTixErrorStatusDto> {

    override fun serialize(encoder: Encoder, value: JalroTixErrorStatusDto) {
        // The wire value depends on declaration order, so reordering or inserting constants
        // changes what each stored number means.
        return encoder.encodeInt(value.ordinal)
    }

    override fun deserialize(decoder: Decoder): JalroTixErrorStatusDto {
        // A decoded integer outside `0` to `entries.size - 1` throws `IndexOutOfBoundsException`.
        return JalroTixErrorStatusDto.entries[decoder.decodeInt()]
    }

    /**
     * The getter builds a new INT descriptor on every access, named after the class's simple name.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            JalroTixErrorStatusDto::class.java.simpleName,
            PrimitiveKind.INT
        )
}
