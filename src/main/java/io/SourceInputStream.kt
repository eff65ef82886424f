/*
 * Adapts a kotlinx-io Source to java.io.InputStream by pulling bytes from it on demand. Closing
 * the stream closes the source.
 */
package io

import kotlinx.io.Buffer
import kotlinx.io.Source
import java.io.InputStream

class SourceInputStream(
    private val source: Source
) : InputStream() {
    override fun read(): Int {
        if (source.exhausted()) return -1
        // Masking with 0xff turns a signed byte such as -1 into 255, which keeps -1 free as the
        // end-of-stream marker.
        return source.readByte().toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        if (source.exhausted()) return -1

        val buffer = Buffer()
        // Copies at most len bytes into a temporary buffer, which are then moved into b starting
        // at off.
        val read = source.readAtMostTo(buffer, len.toLong())

        if (read == 0L) return -1

        for (i in 0 until read.toInt()) {
            b[off + i] = buffer.readByte()
        }

        return read.toInt()
    }

    override fun available(): Int = 0
    override fun close() = source.close()
}
