/*
 * Immutable HttpRequest that keeps the given method, URL, headers and body as read-only
 * properties.
 */
package network.request

/**
 * HTTP запрос
 */
internal class HttpRequestImpl(
    override val method: String,
    override val url: String?,
    override val headers: Array<HttpHeader>,
    multipartBody: MultipartBody?,
    formBody: FormBody2?,
    override val body: Any?
) : HttpRequest {

    override fun getFormBody(): FormBody2? {
        return null
    }

    override val multipartBody: MultipartBody?
        get() = null
}
