/*
 * Delegates every Source call to the wrapped source, recording each positive read's size and
 * signalling completion after close.
 */
package net.jalvovia

import okio.Buffer
import okio.Source
import okio.Timeout

class ProgressSource(
    private val source: Source,
    private val onDownloadingFinished: () -> Unit,
    private val lengthRecorder: (Long) -> Unit,
) : Source by source {
    override fun close() {
        source.close()
        onDownloadingFinished.invoke()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        // End of stream returns -1, which is not recorded.
        return source.read(sink, byteCount).also { read ->
            if (read > 0) lengthRecorder(read)
        }
    }
}
