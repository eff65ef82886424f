/*
 * Holds request settings until build turns them into a NetworkRequestImpl. Each setter overwrites
 * the previous value, so the last call wins. Unset fields fall back to GET, a null URL, empty
 * headers and null bodies.
 */
package ru.pelraro.synolio.services.network.request

@NetworkRequestDslMarker
public class NetworkRequestBuilder {
    private var headers: List<Header>? = null
    private var jsonBody: String? = null
    private var multiPartFormDataContent: MultiPartFormDataContent? = null
    private var url: String? = null
    /**
     * Stays GET unless method is called.
     */
    private var httpMethod: HttpMethod = HttpMethod.GET

    /**
     * The JSON body and the multipart body are both passed through as set, and build does not
     * choose between them.
     */
    public fun build(): NetworkRequest = NetworkRequestImpl(
        method = this.httpMethod.string,
        url = url,
        headers = headers?.toTypedArray() ?: emptyArray(),
        multipartBody = multiPartFormDataContent,
        jsonBody = jsonBody
    )

    public fun headers(headers: List<Header>) {
        this.headers = headers
    }

    public fun method(httpMethod: HttpMethod) {
        this.httpMethod = httpMethod
    }

    public fun setJsonBody(body: String) {
        this.jsonBody = body
    }

    public fun setMultiPartFormDataBody(block: MultiPartBodyBuilder.() -> Unit) {
        // The nested builder runs right away, so the body is fixed at this call.
        this.multiPartFormDataContent = MultiPartBodyBuilder().apply(block).build()
    }

    public fun url(urlString: String) {
        url = urlString
    }

    public fun headers(block: HeadersBuilder.() -> Unit) {
        // Either headers overload replaces the whole header list, and nothing is merged.
        headers = HeadersBuilder().apply(block).build()
    }
}
