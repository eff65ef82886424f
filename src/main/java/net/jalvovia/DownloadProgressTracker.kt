/*
 * Counts a response's bytes and reports the tracker through a callback when the download ends. If
 * a Content-Length header gives a non-zero value, that value seeds the count and wrapResponse
 * fires the callback at once. Otherwise the body is rewrapped in a ProgressSource. Each read adds
 * its byte count to bytesReceived, and closing the stream fires the callback.
 */
package net.jalvovia

import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.buffer

class DownloadProgressTracker(
    private val response: Response,
    private val onDownloadingFinished: (DownloadProgressTracker) -> Unit,
) {
    val statusCode = response.code
    private var bytesReceived: Long = parseContentLength() ?: 0L
    /**
     * Header bytes are included, so Content-Length 1000 with 200 header bytes gives 1200.
     */
    val totalBytes: Long get() = bytesReceived + response.headers.byteCount()

    /**
     * A non-numeric header value makes toLong throw NumberFormatException.
     */
    private fun parseContentLength() = response.headers["Content-Length"]
        ?.toLong()

    private fun notifyFinished(tracker: DownloadProgressTracker) {
        onDownloadingFinished.invoke(tracker)
    }

    private fun addBytes(tracker: DownloadProgressTracker, bytesCount: Long) {
        tracker.bytesReceived += bytesCount
    }

    fun wrapResponse(): Response {
        // A known non-zero length needs no per-read counting, so the response is returned as is.
        if (bytesReceived != 0L) {
            onDownloadingFinished.invoke(this)
            return response
        }

        // With no body, nothing is counted and the callback never fires.
        val responseBody = response.body ?: return response

        return response.newBuilder()
            .body(
                RealResponseBody(
                    responseBody.contentType().toString(),
                    responseBody.contentLength(),
                    ProgressSource(
                        responseBody.source(),
                        {
                            notifyFinished(this)
                        },
                        { bytesCount ->
                            addBytes(this, bytesCount)
                        },
                    )
                        .buffer(),
                )
            )
            .build()
    }
}
