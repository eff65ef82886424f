/*
 * Finds an image stream's format by peeking at its first bytes and then rewinding, and returns a
 * file extension. Only PNG is recognized. Any other start throws UnsupportedFormatException
 * carrying the url.
 */
package ru.pelraro.cloud.ui.billing.common_promo.images

import util.IntBoxing
import java.io.BufferedInputStream

class FormatResolver(private val log: (String) -> Unit) {

    fun detectFormat(
        url: String,
        reader: BufferedInputStream
    ): String {
        // The mark lets checkPng and checkFallback rewind. Ten bytes is enough for the four-byte
        // signature read.
        reader.mark(10)
        return if (checkPng(reader)) {
            ".png"
        } else {
            if (checkFallback(reader)) {
                ".xml"
            } else {
                throw UnsupportedFormatException(url)
            }
        }
    }

    private fun checkPng(reader: BufferedInputStream): Boolean {
        try {
            val read = ByteArray(pngSignature.size)
            // A short read leaves the remaining slots of the array at zero, and they are still
            // compared.
            val didRead = reader.read(
                    read,
                    0,
                    read.size
            )
            log("png check read $didRead")
            log(
                    "png check data ${
                        read.map {
                            IntBoxing.box(it.toInt() and 0xff)
                        }
                    }"
            )
            return read contentEquals pngSignature
        } finally {
            // The stream is reset even if read throws, so the caller can still copy it from its
            // start.
            reader.reset()
        }
    }

    private fun checkFallback(reader: BufferedInputStream): Boolean
    {
        reader.reset()
        // no other format is recognized
        return false
    }

    data class UnsupportedFormatException(private val url: String) : Exception()

    companion object {
        private val pngSignature = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)
    }
}
