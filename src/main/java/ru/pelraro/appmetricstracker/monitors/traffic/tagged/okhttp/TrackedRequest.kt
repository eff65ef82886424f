/*
 * Holds an id, a tag, a URL path and a lazily computed byte size for one OkHttp request.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp

import okhttp3.Request

internal class TrackedRequest(val id: String, val tag: String, request: Request) {
    val size get() = sizeLazy.value
    /**
     * A root URL has segments [""] and gives "/". A URL with path /a/b gives "a/b", with no
     * leading slash.
     */
    val path: String = request.url.pathSegments.let { if (it.first().isEmpty()) "/" else it.joinToString("/") }
    private val sizeLazy : Lazy<Long> = lazy {
        (request.body?.contentLength() ?: 0L) + request.headers.byteCount()
    }
}
