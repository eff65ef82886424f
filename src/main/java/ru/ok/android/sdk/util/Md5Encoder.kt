/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal. Any failure while
 * digesting is rethrown as an IllegalStateException.
 */
package ru.ok.android.sdk.util

import java.security.MessageDigest

internal object Md5Encoder {

    @Throws(IllegalStateException::class)
    fun md5Hex(toEncrypt: String): String {
        val digest = try {
            val digest = MessageDigest.getInstance("md5")
            digest.update(toEncrypt.toByteArray())
            digest.digest()
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
        val hexString = StringBuilder()
        for (elem in digest) {
            // "%02X" pads each byte to two digits and prints negative bytes as unsigned, so 0x0A
            // becomes "0A" and -1 becomes "FF".
            hexString.append(String.format("%02X", elem))
        }
        return hexString.toString().lowercase()
    }
}
