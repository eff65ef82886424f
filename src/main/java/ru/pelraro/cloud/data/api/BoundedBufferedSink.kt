/*
 * Wraps an Okio Buffer as a BufferedSink whose ByteString writes and offset-taking byte-array
 * writes are capped at size bytes per call. It lets callers pull the accumulated bytes back as
 * text through TextSupplier.readText. Almost every sink operation forwards to the same buffer, so
 * capped and uncapped writes land in one place. readText drains the buffer, so each call converts
 * only what was written since the previous read.
 */
package ru.pelraro.cloud.data.api

import java.io.OutputStream
import java.nio.ByteBuffer

import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.Source
import okio.Timeout

/**
 * The suppressions let this class implement Okio's sealed BufferedSink outside Okio's module. The
 * cap applies to each call, not the total: with size 4, writing 10 bytes writes 4, and two such
 * writes leave 8 bytes buffered.
 */
@Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")
open class BoundedBufferedSink constructor(
    override val buffer: Buffer = Buffer(),
    open val size: Int,
    open val transform: (ByteArray) -> String = ::decodeUtf8
) : BufferedSink by buffer, TextSupplier {

    override fun writeDecimalLong(intData: Long): BufferedSink = buffer.writeDecimalLong(intData)

    override fun emit(): BufferedSink = buffer.emit()

    override fun writeUtf8(
        string: String, beginIndex: Int, endIndex: Int
    ): BufferedSink = buffer.writeUtf8(string, beginIndex, endIndex)

    override fun emitCompleteSegments(): BufferedSink = buffer.emitCompleteSegments()

    /**
     * Closing, flushing and isOpen all act on the shared buffer, so closing this sink closes that
     * buffer for every holder of it.
     */
    override fun close() = buffer.close()

    override fun flush() = buffer.flush()

    override fun isOpen(): Boolean = buffer.isOpen()

    /**
     * Reads (and consumes) the buffered bytes and converts them with [transform]
     */
    override fun readText(): String = transform(buffer().readByteArray())

    override fun writeLong(v: Long): BufferedSink = buffer.writeLong(v)

    override fun outputStream(): OutputStream = buffer.outputStream()

    /**
     * Writes at most size bytes of the byte string.
     */
    override fun write(byteString: ByteString): Buffer =
        buffer().write(byteString.substring(0, minOf(size, byteString.size)))

    /**
     * Expose the underlying buffer
     */
    override fun buffer(): Buffer = buffer

    /**
     * Uncapped: copies everything the source yields, ignoring size.
     */
    override fun writeAll(source: Source): Long = buffer.writeAll(source)

    override fun timeout(): Timeout = buffer.timeout()

    /**
     * The only difference here is that the source is sliced if its byteCount is
     * larger than the size
     */
    override fun write(source: ByteArray, offset: Int, byteCount: Int): Buffer =
        buffer().write(source, offset, minOf(size, byteCount))

    /**
     * Uncapped, like writeUtf8 and write(ByteArray) below; only the two overloads that slice the
     * input honour size.
     */
    override fun write(byteBuffer: ByteBuffer): Int = buffer.write(byteBuffer)

    override fun writeByte(i: Int): BufferedSink = buffer.writeByte(i)

    override fun writeInt(i: Int): BufferedSink = buffer.writeInt(i)

    override fun writeShort(s: Int): BufferedSink = buffer.writeShort(s)

    override fun writeUtf8(string: String): BufferedSink = buffer.writeUtf8(string)

    /**
     * Writes the whole array regardless of size, unlike the overload taking an offset and
     * byteCount.
     */
    override fun write(source: ByteArray): BufferedSink = buffer.write(source)

    override fun write(source: Buffer, byteCount: Long) = buffer.write(source, byteCount)

    companion object {
        // Malformed UTF-8 sequences are replaced with the replacement character instead of
        // throwing.
        private fun decodeUtf8(bytes: ByteArray) = bytes.toString(Charsets.UTF_8)
    }
}
