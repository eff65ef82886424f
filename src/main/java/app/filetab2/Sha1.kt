/*
 * Stores a SHA-1 digest as a string with one ISO-8859-1 char per byte, which maps all 256 byte
 * values both ways without loss.
 */
package app.filetab2

import java.nio.charset.StandardCharsets

/**
 * Represent sha1 as string built from bytes decoded as ISO_8859_1
 */
@JvmInline
value class Sha1 private constructor(internal val stringBytes:String) {

    companion object {

        private val CHARSET = StandardCharsets.ISO_8859_1

        fun fromBytes(bytes: ByteArray): Sha1 {
            return Sha1(bytes.toString(CHARSET))
        }

        /**
         * Must come after CHARSET, which fromBytes reads while this value is built.
         */
        private val INVALID_HASH = fromBytes(ByteArray(20) { -1 })

        fun invalidHash(): Sha1 = INVALID_HASH

    }

    fun toBytes(): ByteArray = stringBytes.toByteArray(CHARSET)

    fun toHexString(): String = toBytes().toHexString()

}
