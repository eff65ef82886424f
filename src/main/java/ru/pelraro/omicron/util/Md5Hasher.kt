/*
 * Computes MD5 digests of strings or streams and renders a chosen number of leading digest bytes
 * as lowercase hex, two characters per byte.
 */
package ru.pelraro.omicron.util

import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object Md5Hasher {

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()

    private fun ByteArray.toHex(bytesToKeep: Int): String {
        val subDigest = take(bytesToKeep)
        val result = CharArray(bytesToKeep * 2)
        var i = 0
        for (byte in subDigest) {
            // Masking turns the signed byte into 0..255. The high nibble picks the first character
            // and the low nibble the second, so byte -1 becomes 255 and then "ff".
            val value = byte.toInt() and 0xFF
            result[i++] = HEX_DIGITS[value ushr 4]
            result[i++] = HEX_DIGITS[value and 0x0F]
        }
        return String(result)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun hashStream(inputStream: InputStream, bytesToKeep: Int): String {
        // use closes the stream after reading, even when read throws, so callers cannot read it
        // again.
        return inputStream.use {
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            while (true) {
                // Reads in 8 KB chunks until read returns -1, feeding only the bytes actually read
                // into the digest.
                val bytes = inputStream.read(buffer)
                if (bytes == -1) break
                digest.update(buffer, 0, bytes)
            }
            digest.digest().toHex(bytesToKeep)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    fun hashString(input: String, bytesToKeep: Int): String {
        // toByteArray encodes the string as UTF-8 before hashing.
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        return digest.toHex(bytesToKeep)
    }
}
