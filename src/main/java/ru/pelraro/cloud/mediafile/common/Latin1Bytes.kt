/*
 * Stores bytes as ISO-8859-1 text, a one-to-one byte mapping, so equal byte content gives equal
 * values and equal hashes.
 */
package ru.pelraro.cloud.mediafile.common

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

sealed class Latin1Bytes constructor(bytes: ByteArray) {

    companion object {
        private val CHARSET: Charset = StandardCharsets.ISO_8859_1
    }

    private val text = String(bytes, CHARSET)
    private val bytes: ByteArray = text.toByteArray(CHARSET)

    /**
     * Returns the stored array itself. Writing to it does not change equals or hashCode, which use
     * text.
     */
    fun getBytes2(): ByteArray = bytes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Latin1Bytes) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }
}
