/*
 * Adapts a suspending ByteReadChannel to the blocking kotlinx-io RawSource interface by blocking
 * the calling thread for each read of at most 8 KiB.
 */
package ru.pelraro.synolio.internal.io

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readBytes
import kotlinx.coroutines.runBlocking
import kotlinx.io.Buffer
import kotlinx.io.RawSource

/**
 * [RawSource], which reads from the [ByteReadChannel].
 */
internal class ByteReadChannelSource(
    private val channel: ByteReadChannel,
) : RawSource {
    /**
     * Closing does nothing, so the channel must be closed by whoever owns it.
     */
    override fun close() {}

    override fun readAtMostTo(sink: Buffer, byteCount: Long): Long {
        if (channel.isClosedForRead) {
            return -1
        }

        // Blocks until min(byteCount, 8192) bytes arrive or the channel ends; for example,
        // byteCount 20000 reads at most 8192 bytes.
        val data = runBlocking {
            channel.readRemaining(
                byteCount.coerceAtMost(
                    DEFAULT_BUFFER_SIZE
                )
            ).readBytes()
        }

        // Getting no bytes after waiting means the channel ended, which RawSource reports as -1.
        if (data.isEmpty()) {
            return -1
        }

        sink.write(data)
        return data.size.toLong()
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 8 * 1024L
    }
}
