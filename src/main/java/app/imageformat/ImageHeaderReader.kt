package app.imageformat

import com.facebook.imageformat.DefaultImageFormatChecker
import com.facebook.imageformat.ImageFormat

/**
 * Recognises the built-in image formats from the first bytes of a file.
 */
internal class ImageHeaderReader {
    private val checker = DefaultImageFormatChecker()

    /** How many header bytes readFormat needs. */
    val headerLength: Int get() = checker.headerSize

    fun readFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat =
        checker.determineFormat(headerBytes, headerSize)
}
