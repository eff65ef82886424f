/*
 * Converts selection ids between Long and 8-byte big-endian arrays, and parses a count-prefixed
 * list of 4-byte positions into a set.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

/**
 * Throws IllegalStateException unless the array has exactly 8 bytes. Byte 0 is the most
 * significant, and masking with 0xFF keeps a byte such as -1 as 0xFF instead of sign-extending it.
 */
fun ByteArray.asSelectionId(): Long {
    check(size == 8)
    return ((0xFFL and this[0].toLong() shl 56)
            + (0xFFL and this[1].toLong() shl 48)
            + (0xFFL and this[2].toLong() shl 40)
            + (0xFFL and this[3].toLong() shl 32)
            + (0xFFL and this[4].toLong() shl 24)
            + (0xFFL and this[5].toLong() shl 16)
            + (0xFFL and this[6].toLong() shl 8)
            + (0xFFL and this[7].toLong()))
}

//<4 bytes count><4 bytes position>*<count>
fun ByteArray.asSelectionItems(): HashSet<Int> {
    val byteBuffer = ByteBuffer.wrap(this)
    var count = byteBuffer.int
    // A zero or negative count gives an empty set, and repeated positions collapse into one entry.
    if (count > 0) {
        val result = HashSet<Int>(count)
        while (count > 0) {
            result.add(byteBuffer.int)
            --count
        }
        return result
    }
    return HashSet<Int>()
}

/**
 * Writes big-endian, the inverse of asSelectionId.
 */
fun Long.idAsByteArray(): ByteArray {
    val buffer = ByteBuffer.allocate(8)
    buffer.putLong(this)
    return buffer.array()
}
