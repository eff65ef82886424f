/*
 * Returns the CRC-32 of the string's UTF-8 bytes as an unsigned decimal string.
 */
package ru.pelraro.network.utils.sign

import java.util.zip.CRC32

object Crc32Signer {

    fun checksum(source: String): String {
        val crc32 = CRC32()
        crc32.update(source.toByteArray())
        return crc32.value.toString()
    }
}
