/*
 * Wraps thumbnail identifier bytes, either a node id or a SHA-1, in a sealed class whose two
 * subclasses share storage and comparison logic. ISO-8859-1 maps each byte to one char and back,
 * so toBytes returns the original bytes.
 */
package account

import team.vk.cloud.core.utils.UuidConverter

// Raw bytes are kept as an ISO-8859-1 string so that equality compares their content.
sealed class Thumb2(private val value: String) {

    internal class NodeIdThumb(nodeId: ByteArray) : Thumb2(String(nodeId, Charsets.ISO_8859_1))

    internal class Sha1Thumb(sha1: ByteArray) : Thumb2(String(sha1, Charsets.ISO_8859_1))

    fun toBytes(): ByteArray {
        return value.toByteArray(Charsets.ISO_8859_1)
    }

    fun toEncodedString() : String {
        return UuidConverter.bytesToUuidString(this.toBytes())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check makes a NodeIdThumb and a Sha1Thumb with identical bytes unequal,
        // although their hash codes match.
        if (javaClass != other?.javaClass) return false
        other as Thumb2
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
