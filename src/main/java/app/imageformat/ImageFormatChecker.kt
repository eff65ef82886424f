/*
 * Finds an image's format from the first bytes of a stream, using one lazily created shared
 * checker. The built-in header reader runs first, and binary XML counts as unknown unless it has
 * been enabled. Only when that gives nothing are the custom checkers asked, in list order, and the
 * first answer that isn't unknown wins. The header buffer is sized to the largest header any of
 * them needs, and that size is worked out again whenever the custom checkers are replaced.
 */
package app.imageformat

import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormat.FormatChecker
import com.facebook.common.internal.ByteStreams
import com.facebook.common.internal.Throwables
import java.io.IOException
import java.io.InputStream

class ImageFormatChecker private constructor() {
    private val helper: ImageHeaderReader = ImageHeaderReader()
    private var maxHeaderLength: Int = helper.headerLength
    private var customCheckers: List<FormatChecker>? = null
    private var binaryXmlEnabled: Boolean = false

    init {
        updateMaxHeaderLength()
    }

    /**
     * Takes the largest of the built-in header length and each custom headerSize. For example, a
     * built-in length of 20 with custom sizes 8 and 64 gives 64. A null list leaves just the
     * built-in length.
     */
    private fun updateMaxHeaderLength() {
        maxHeaderLength = helper.headerLength
        val customCheckers = customCheckers
        if (customCheckers != null) {
            for (customChecker in customCheckers) {
                maxHeaderLength = maxOf(maxHeaderLength, customChecker.headerSize)
            }
        }
    }

    fun setBinaryXmlEnabled(enabled: Boolean) = apply {
        binaryXmlEnabled = enabled
    }

    /**
     * Returns the same shared instance for chaining, and replacing the list changes the buffer
     * size used by later reads.
     */
    fun setCustomCheckers(customImageFormatCheckers: List<FormatChecker>?) = apply {
        customCheckers = customImageFormatCheckers
        updateMaxHeaderLength()
    }

    @Throws(IOException::class)
    fun determineImageFormat(inputStream: InputStream): ImageFormat {
        val imageHeaderBytes = ByteArray(maxHeaderLength)
        // headerSize is the number of bytes actually read and can be below the buffer size on a
        // short stream, so each reader is given it and can ignore the unfilled tail.
        val headerSize = readHeaderBytes(
            maxHeaderLength = maxHeaderLength,
            inputStream = inputStream,
            imageHeaderBytes = imageHeaderBytes,
        )
        var imageFormat = helper.readFormat(imageHeaderBytes, headerSize)
        // Binary XML is only reported when it has been enabled
        if (imageFormat == DefaultImageFormats.BINARY_XML && !binaryXmlEnabled) {
            imageFormat = ImageFormat.UNKNOWN
        }
        if (imageFormat !== ImageFormat.UNKNOWN) {
            return imageFormat
        }
        val customCheckers = customCheckers
        if (customCheckers != null) {
            for (customChecker in customCheckers) {
                imageFormat = customChecker.determineFormat(imageHeaderBytes, headerSize)
                if (imageFormat !== ImageFormat.UNKNOWN) {
                    return imageFormat
                }
            }
        }
        return ImageFormat.UNKNOWN
    }

    companion object {

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageFormatChecker() }

        @JvmStatic
        fun getInstance(): ImageFormatChecker {
            return lazyInstance.value
        }

        // Reads the header and, where mark is supported, rewinds the stream afterwards
        private fun readHeaderBytes(
            maxHeaderLength: Int,
            inputStream: InputStream,
            imageHeaderBytes: ByteArray,
        ): Int {
            // The buffer must hold maxHeaderLength bytes, or check throws IllegalStateException.
            check(imageHeaderBytes.size >= maxHeaderLength)
            if (inputStream.markSupported()) {
                try {
                    inputStream.mark(maxHeaderLength)
                    return ByteStreams.read(
                        inputStream,
                        imageHeaderBytes,
                        0,
                        maxHeaderLength,
                    )
                } finally {
                    inputStream.reset()
                }
            }
            return ByteStreams.read(
                inputStream,
                imageHeaderBytes,
                0,
                maxHeaderLength,
            )
        }

        @Throws(IOException::class)
        fun readImageFormat(inputStream: InputStream): ImageFormat {
            return getInstance().determineImageFormat(inputStream)
        }

        @JvmStatic
        fun readImageFormatSafely(inputStream: InputStream): ImageFormat {
            return try {
                readImageFormat(inputStream)
            } catch (ioException: IOException) {
                // Throws whatever Throwables.propagate returns for the IOException, so callers
                // need not handle a checked exception.
                throw Throwables.propagate(ioException)
            }
        }
    }
}
