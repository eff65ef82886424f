/*
 * Classifies header bytes as SVG or unknown for Fresco. It needs at least headerSize bytes, then
 * accepts data that starts with the given header or with "<?xml".
 */
package imagecache

import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatCheckerUtils

/**
 * Определяет svg опираясь на SVG_HEADER и на "<?xml"
 */
class SvgFormatChecker(
    override val headerSize: Int,
    private val header: ByteArray
) : ImageFormat.FormatChecker {
    companion object {
        private val svgFormat = ImageFormat("SVG_FORMAT", "svg")
        private val unknownFormat = ImageFormat("UNKNOWN", null)

        /**
         * Exposes the same instance that determineFormat returns, so other code can compare
         * against it.
         */
        fun svgFormat(): ImageFormat = svgFormat
    }

    private val xmlHeaders = arrayOf(
        ImageFormatCheckerUtils.asciiBytes("<?xml")
    )

    override fun determineFormat(
        headerBytes: ByteArray,
        headerSize: Int
    ): ImageFormat {
        // Compares against the constructor's headerSize, not the parameter that shadows it: if 5
        // bytes are required and 3 are read, the result is unknown.
        if (headerSize < this.headerSize) {
            return unknownFormat
        }
        if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, header)) {
            return svgFormat
        }
        // Any XML prolog is accepted, so non-SVG XML is also reported as SVG.
        xmlHeaders.forEach {
            if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, it)) {
                if (ImageFormatCheckerUtils.indexOfPattern(
                        headerBytes, headerBytes.size,
                        it, it.size
                    ) > -1)
                {
                    return svgFormat
                }
            }
        }
        return unknownFormat
    }
}
