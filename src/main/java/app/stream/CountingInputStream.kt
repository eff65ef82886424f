/*
 * Wraps an input stream and keeps a running count of the bytes consumed, so a byte range can be
 * read by absolute offset. Every read and skip adds only what was actually consumed. mark and
 * reset save and restore the count together with the stream's own mark.
 */
package app.stream

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.ranges.LongRange
import org.readium.r2.shared.extensions.a
import org.readium.r2.shared.extensions.c

class CountingInputStream(inputStream: InputStream) : FilterInputStream(inputStream) {

    private var position: Long = 0
    /**
     * A value of -1 means no mark has been set, and reset throws in that state.
     */
    private var markPosition: Long = -1

    @Suppress("unused")
    fun getPosition(): Long = position

    override fun mark(readlimit: Int) {
        super.mark(readlimit)
        markPosition = position
    }

    fun readRange(range: LongRange): ByteArray {
        val newRange = range.a().c()
        if (newRange.isEmpty()) {
            return ByteArray(0)
        }
        // Skips forward from the current count. For example, at position 10 with range 20..29, it
        // skips 10 bytes and then calls c with 10.
        skip(newRange.first - position)
        return c(newRange.last - newRange.first + 1)
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val result = super.read()
        if (result != -1) {
            position++
        }
        return result
    }

    @Throws(IOException::class)
    override fun reset() {
        if (!`in`.markSupported()) {
            throw IOException("Mark not supported")
        }
        if (markPosition == -1L) {
            throw IOException("Mark not set")
        }
        super.reset()
        position = Math.max(markPosition, 0)
    }

    override fun skip(byteCount: Long): Long {
        val skipped: Long = super.skip(byteCount)
        // Adds the number of bytes actually skipped, which can be fewer than byteCount.
        position += skipped
        return skipped
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val result = super.read(b, off, len)
        if (result != -1) {
            position += result.toLong()
        }
        return result
    }
}
