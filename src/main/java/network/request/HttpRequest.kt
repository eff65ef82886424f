/*
 * Read-only view of an HTTP request: its method, URL, headers and bodies.
 */
package network.request

public interface HttpRequest {

    public val method: String

    public val url: String?

    public val headers: Array<HttpHeader>

    public val multipartBody: MultipartBody?

    public fun getFormBody(): FormBody2?

    public val body: Any?
}
