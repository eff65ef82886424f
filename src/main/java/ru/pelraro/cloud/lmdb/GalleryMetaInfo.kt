/*
 * Holds a tagger flag and a fingerprint, stored as one flag byte, a big-endian 4-byte length and
 * the fingerprint bytes; create(array) parses that layout, asByteArray writes it, and equality
 * compares fingerprint content.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

data class GalleryMetaInfo private constructor(
    val taggerInfo: Boolean,
    val fingerprint: ByteArray
) {

    companion object {
        internal fun create(taggerInfo: Boolean, fingerprint: ByteArray) =
            GalleryMetaInfo(taggerInfo, fingerprint)

        /**
         * Returns null for arrays under 6 bytes, a non-positive length, or a length unequal to the
         * bytes left; e.g. a 10-byte array must declare length 5.
         */
        internal fun create(array: ByteArray): GalleryMetaInfo? {
            // 1 byte flag + 4 bytes length + at least 1 byte fingerprint
            if (array.size < 6)
                return null

            val byteBuffer = ByteBuffer.wrap(array)
            val taggerInfo = byteBuffer.get()
            val fingerprintSize = byteBuffer.int

            if (fingerprintSize <= 0)
                return null

            if (fingerprintSize != byteBuffer.remaining())
                return null

            val fp = ByteArray(fingerprintSize)

            for (i in fp.indices) {
                fp[i] = byteBuffer.get()
            }

            // Any nonzero first byte reads as true.
            return create(taggerInfo != 0.toByte(), fp)
        }
    }

    fun asByteArray(): ByteArray {
        // The extra 5 bytes hold the flag byte and the length int, so a 3-byte fingerprint gives
        // an 8-byte array.
        val byteBuffer = ByteBuffer.allocate(fingerprint.size + 5)
        byteBuffer.put(if (taggerInfo) 1.toByte() else 0.toByte())
        byteBuffer.putInt(fingerprint.size)

        for (i in fingerprint)
            byteBuffer.put(i)

        return byteBuffer.array()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GalleryMetaInfo

        if (taggerInfo != other.taggerInfo) return false
        // contentEquals compares bytes, since the data-class default would compare array
        // references.
        if (!fingerprint.contentEquals(other.fingerprint)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taggerInfo.hashCode()
        result = 31 * result + fingerprint.contentHashCode()
        return result
    }
}
