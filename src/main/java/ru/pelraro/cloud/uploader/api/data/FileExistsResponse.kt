/*
 * Sealed outcomes of a file-existence check that callers can match exhaustively; every variant
 * carries the request ID and HTTP code.
 */
package ru.pelraro.cloud.uploader.api.data

sealed class FileExistsResponse(val requestId: String, val httpCode: Int) {

    /**
     * Subclasses take code before requestId, but they pass both to the base constructor in its own
     * order.
     */
    class Available(code: Int, requestId: String, private val validFor: Long, private val proofHash: String? = null) :
        FileExistsResponse(requestId, code)

    class FileNotAvailable(code: Int, requestId: String, val uploadLimit: Long) :
        FileExistsResponse(requestId, code)

    class Throttled(code: Int, requestId: String, val waitFor: Long) :
        FileExistsResponse(requestId, code)

    class Resumable(
        code: Int,
        requestId: String,
        val received: Long,
        val location: String,
        private val validFor: Long,
        val uploadLimit: Long?
    ) :
        FileExistsResponse(requestId, code)
}
