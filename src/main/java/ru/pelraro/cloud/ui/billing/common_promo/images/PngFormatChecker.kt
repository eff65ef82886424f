/*
 * Recognises a file by a .png suffix and by comparing its last eight bytes with a fixed signature.
 * The stream is rewound to offset 0 afterwards, so callers can read from the start.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import java.io.IOException
import java.io.RandomAccessFile

class PngFormatChecker : ImageFormatChecker {

    private val signature = byteArrayOf(
        0x49.toByte(),
        0x45.toByte(),
        0x4E.toByte(),
        0x44.toByte(),
        0xAE.toByte(),
        0x42.toByte(),
        0x60.toByte(),
        0x82.toByte()
    )

    override fun accepts(fileName: String) = fileName.endsWith(".png")

    @Throws(IOException::class)
    override fun matchesContent(stream: RandomAccessFile, size: Long): Boolean {
        // For a 5-byte file, startOfSign is -3, so no comparison is attempted and the result is
        // false.
        val startOfSign = size - signature.size
        if (startOfSign < 0) {
            stream.seek(0)
            return false
        }
        return try {
            stream.seek(startOfSign)
            val raw = ByteArray(signature.size)
            // A read shorter than the signature returns false, and the finally block still
            // rewinds.
            stream.read(raw, 0, raw.size)
                .takeIf { it < raw.size }
                ?.let {
                    return false
                }
            raw.contentEquals(signature)
        } finally {
            stream.seek(0)
        }
    }
}
