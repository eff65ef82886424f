/*
 * Converts selection ids between Long values and 8-byte big-endian arrays, and decodes a
 * count-prefixed list of ints into a set.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

fun ByteArray.asSelectionId(): Long {
    if (this.size != 8) error("Check failed.")
    // Masks each byte with 0xff so negative bytes don't sign-extend, and puts byte 0 highest,
    // which matches the byte order idAsByteArray writes.
    return (this[0].toLong() and 0xffL shl 56) +
            (this[1].toLong() and 0xffL shl 48) +
            (this[2].toLong() and 0xffL shl 40) +
            (this[3].toLong() and 0xffL shl 32) +
            (this[4].toLong() and 0xffL shl 24) +
            (this[5].toLong() and 0xffL shl 16) +
            (this[6].toLong() and 0xffL shl 8) +
            (this[7].toLong() and 0xffL shl 0)
}

fun ByteArray.asSelectionItems(): HashSet<Int> {
    val buffer = ByteBuffer.wrap(this)

    // The first four bytes give the count in big-endian order. A zero or negative count yields an
    // empty set, duplicate values collapse into one entry, and too few bytes throw
    // BufferUnderflowException.
    var itemsCount = buffer.int
    val items = if (itemsCount > 0)
        HashSet<Int>(itemsCount).apply {
            while (itemsCount > 0) {
                add(buffer.int)
                itemsCount--
            }
        }
    else
        HashSet<Int>()

    return items
}

fun idAsByteArray(id: Long): ByteArray {
    val idAsByteBuffer = ByteBuffer.allocate(Long.SIZE_BYTES)
    idAsByteBuffer.putLong(id)
    return idAsByteBuffer.array()
}
