/*
 * Describes a POST request whose body comes from a provider function.
 */
package network.http

import okhttp3.RequestBody

data class HttpUrlPostCall(
    val url: String,
    val timeoutMs: Long = 0,
    val retryCountOnBackendError: Int = 0,
    val retryCountOnNetworkError: Int = retryCountOnBackendError,
    private val requestBodyProvider: () -> RequestBody,
    val customHeaders: List<CustomHeader> = emptyList()
) {

    /**
     * Wraps a fixed body in a constant provider; the default body is empty and has no media type.
     */
    constructor(
        url: String,
        timeoutMs: Long = 0,
        retryCountOnBackendError: Int = 0,
        retryCountOnNetworkError: Int = retryCountOnBackendError,
        requestBody: RequestBody = RequestBody.create(null, ""),
        customHeaders: List<CustomHeader> = emptyList()
    ) : this(url, timeoutMs, retryCountOnBackendError, retryCountOnNetworkError, { requestBody }, customHeaders)

    /**
     * Invokes the provider on every read, not once.
     */
    val requestBody: RequestBody get() = requestBodyProvider()
}
