/*
 * Measures how many bytes an OkHttp response downloads and reports it through
 * onDownloadingFinished. A non-zero Content-Length gives the size at once. Otherwise
 * withTrackedBody wraps the body so that bytes are counted as they are read.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp

import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.buffer

@Suppress("MemberVisibilityCanBePrivate")
internal class TrackedResponse(
    private val response: Response,
    private val onDownloadingFinished: (TrackedResponse) -> Unit
) {
    val code: Int = response.code
    /**
     * A missing header gives 0. A non-numeric value makes toLong throw NumberFormatException while
     * the object is being constructed.
     */
    private var bytesRead : Long = parseContentLength() ?: 0

    private fun parseContentLength(): Long? = response.headers["Content-Length"]?.toLong()

    /**
     * On the counting path, this includes only the bytes read so far.
     */
    fun getTotalSize(): Long = bytesRead + response.headers.byteCount()

    fun withTrackedBody(): Response {
        // Size already known from Content-Length, no need to count the body
        if (bytesRead != 0L) {
            onDownloadingFinished(this)
            return response
        }
        val body = response.body
            ?: return response
        // The lambdas add each reported count to bytesRead and pass the finished notification on
        // to the callback.
        return response.newBuilder().body(
            RealResponseBody(
                body.contentType().toString(),
                body.contentLength(),
                (
                    CountingSource(
                        source = body.source(),
                        onContentFullyRead = { onDownloadingFinished(this@TrackedResponse) },
                        onPortionRead = { read -> bytesRead += read }
                    )
                ).buffer()
            )
        ).build()

    }
}
