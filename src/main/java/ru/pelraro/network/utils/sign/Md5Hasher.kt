/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package ru.pelraro.network.utils.sign

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Hasher {

    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(data: String?): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(data!!.toByteArray(Charset.defaultCharset()))

        val digest = messageDigest.digest()
        val buf = StringBuffer()
        for (i in digest.indices) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). The loop below
            // pads values under 16, so 0x0a gives "a" and then "0a".
            var h = Integer.toHexString(0xFF and digest[i].toInt())
            while (h.length < 2) {
                h = '0' + h
            }
            buf.append(h)
        }
        return buf.toString()
    }
}
