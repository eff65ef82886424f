package ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Counts the bytes read from [source]; [onContentFullyRead] runs once, when the source is exhausted.
 */
internal class CountingSource(
    source: Source,
    private val onContentFullyRead: () -> Unit,
    private val onPortionRead: (Long) -> Unit,
) : ForwardingSource(source) {
    private var finished = false

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        if (read == -1L) {
            if (!finished) {
                finished = true
                onContentFullyRead()
            }
        } else {
            onPortionRead(read)
        }
        return read
    }
}
