package ru.pelraro.cloud.mediafile.model

import ru.pelraro.cloud.utils.SHA1

/**
 * SHA-1 digest of a media file's content. Equality is on the bytes; value is the hex string the
 * thumbnail loader asks for.
 */
class MediaFileHash(private val bytes: ByteArray) {

    fun value(): String = SHA1.SHA1toHEXString(bytes)

    override fun equals(other: Any?): Boolean = other is MediaFileHash && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode()

    companion object {
        val empty = MediaFileHash(ByteArray(0))
    }
}
