/*
 * Converts UUIDs between their string form and a 16-byte form. The bytes hold the most significant
 * 64 bits followed by the least significant, in ByteBuffer's default big-endian order, so
 * uuidToBytes and bytesToUuid round-trip.
 */
package team.vk.cloud.core.utils

import java.nio.ByteBuffer
import java.util.UUID

object UuidConverter {

    @JvmStatic
    fun uuidStringToBytes(uuidStr: String): ByteArray {
        // UUID.fromString throws IllegalArgumentException for a malformed string.
        val uuid = UUID.fromString(uuidStr)
        return uuidToBytes(uuid)
    }

    @JvmStatic
    fun bytesToUuidString(bytes: ByteArray): String {
        val uuid = bytesToUuid(bytes)
        return uuid.toString()
    }

    @JvmStatic
    fun bytesToUuid(bytes: ByteArray): UUID {
        // Reads the first 16 bytes; a shorter array throws BufferUnderflowException, and extra
        // bytes are ignored.
        val byteBuffer = ByteBuffer.wrap(bytes)
        val high = byteBuffer.long
        val low = byteBuffer.long
        return UUID(high, low)
    }

    fun uuidToBytes(uuid: UUID): ByteArray {
        val byteBuffer = ByteBuffer.wrap(ByteArray(16))
        byteBuffer.putLong(uuid.mostSignificantBits)
        byteBuffer.putLong(uuid.leastSignificantBits)
        return byteBuffer.array()
    }
}

/** The bytes as a UUID string, the same as [UuidConverter.bytesToUuidString]. */
fun ByteArray.bytesToUuidString(): String = UuidConverter.bytesToUuidString(this)
