/*
 * Reads a whole stream into memory in 64 KiB chunks and passes the bytes to a coroutine
 * continuation, stopping early if it is cancelled.
 */
package app.io

import kotlinx.coroutines.CancellableContinuation
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlin.coroutines.resume

fun InputStream.readAllBytes(continuation: CancellableContinuation<ByteArray>) {
    val inputStream = this
    inputStream.buffered().use { bis ->
        ByteArrayOutputStream().use { bos ->
            val bytes = ByteArray(65536)
            // copy until end of stream or until the continuation is cancelled
            while (!continuation.isCancelled && bis.read(bytes).let { read ->
                    if (read < 0) false
                    else {
                        bos.write(bytes, 0, read)
                        true
                    }
                });
            // Reached at end of stream or on cancellation, so the bytes may be partial; closing
            // the buffered wrapper also closes the receiver.
            continuation.resume(bos.toByteArray())
        }
    }
}
