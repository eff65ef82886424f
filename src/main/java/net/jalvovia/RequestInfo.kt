/*
 * Captures a request's id, tag and path, and lazily sums its body and header sizes.
 */
package net.jalvovia

import okhttp3.Request

internal class RequestInfo(val id: String, val tag: String, request: Request) {
    /**
     * A root URL yields one empty segment, giving "/"; /a/b gives "a/b".
     */
    val path = request.url.pathSegments
        .let { segments -> if (segments.first().isEmpty()) "/" else segments.joinToString("/") }
    val contentLength: Long by lazy { computeContentLength(request) }

    private fun computeContentLength(request: Request): Long {
        // An unknown length (-1) counts as zero.
        val bodyLength = request.body?.contentLength()?.coerceAtLeast(0L) ?: 0L
        return bodyLength + request.headers.byteCount()
    }
}
