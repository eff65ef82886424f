/*
 * Drains a kotlinx-io Source into a Sink through one reused byte array and returns the total
 * number of bytes copied.
 */
package ru.pelraro.synolio.internal.utils

import java.io.IOException
import kotlinx.io.Sink
import kotlinx.io.Source

private const val DEFAULT_BUFFER_SIZE = 8 * 1024

/**
 * Copies source to sink.
 */
@Throws(IOException::class)
internal fun Source.copyTo(
    sink: Sink,
    bufferSize: Int = DEFAULT_BUFFER_SIZE
): Long {
    var bytesCopied = 0L
    val bytes = ByteArray(bufferSize)
    while (exhausted().not()) {
        val count = readAtMostTo(bytes)
        // A zero or -1 read ends the loop, so it cannot spin without making progress.
        if (count <= 0) {
            break
        }
        sink.write(bytes, 0, count)
        bytesCopied += count
    }
    return bytesCopied
}
