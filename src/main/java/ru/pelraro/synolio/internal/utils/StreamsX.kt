/*
 * Drains a blocking InputStream either into a kotlinx-io Sink or into an in-memory String, reading
 * chunks of bufferSize until read returns -1 or 0. Neither function closes the stream.
 */
package ru.pelraro.synolio.internal.utils

import java.io.InputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.io.Sink

private const val DEFAULT_BUFFER_SIZE = 8 * 1024

/**
 * Copies input stream to sink.
 */
@Throws(IOException::class)
internal fun InputStream.copyTo(
    sink: Sink,
    bufferSize: Int = DEFAULT_BUFFER_SIZE
): Long {
    val buf = ByteArray(bufferSize)
    var bytesCopied = 0L

    var bytes = read(buf)
    while (bytes > 0) {
        // Writes only the filled part of the buffer; for example, a 100-byte read writes 100
        // bytes, not all 8192.
        sink.write(buf.copyOf(bytes))
        bytesCopied += bytes
        bytes = read(buf)
    }

    return bytesCopied
}

/**
 * Reads input stream as string.
 */
@Throws(IOException::class)
fun InputStream.readEntry(bufferSize: Int = DEFAULT_BUFFER_SIZE): String {
    val buf = ByteArray(bufferSize)
    return ByteArrayOutputStream().use {
        var bytes: Int = read(buf)
        while (bytes > 0) {
            val bufCopy = buf.copyOf(bytes)
            it.write(bufCopy)
            bytes = read(buf)
        }
        // Decodes the collected bytes with the platform default charset.
        it.toString()
    }
}
