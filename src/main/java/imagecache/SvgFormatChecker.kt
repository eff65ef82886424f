package imagecache

import app.imageformat.c_2
import app.imageformat.f_2

/**
 * Определяет svg опираясь на SVG_HEADER и на "<?xml"
 */
class SvgFormatChecker(
    private val headerSize: Int,
    private val header: ByteArray
) : c_2.b_2 {
    companion object {
        private val svgFormat = c_2("SVG_FORMAT", "svg")
        private val unknownFormat = c_2("UNKNOWN", null)

        fun getSvgFormat(): c_2 = svgFormat
    }

    private val xmlHeaders = arrayOf(
        f_2.a("<?xml")
    )

    override fun a(
        headerBytes: ByteArray,
        headerSize: Int
    ): c_2 {
        // Too little data is unknown even when the bytes present would match.
        if (headerSize < this.headerSize) {
            return unknownFormat
        }
        // The configured header is tried before the generic XML prolog.
        if (f_2.d(headerBytes, header)) {
            return svgFormat
        }
        // An XML prolog alone is accepted only if the second check finds the prolog again within
        // the whole header buffer.
        xmlHeaders.forEach {
            if (f_2.d(headerBytes, it)) {
                if (f_2.c(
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

    override fun b(): Int = headerSize
}
