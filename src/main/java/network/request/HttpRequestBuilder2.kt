/*
 * Mutable builder for HttpRequest. Setters and the header and query DSL blocks store state, and
 * build() assembles an HttpRequestImpl after appending the query parameters to the URL.
 */
package network.request

import team.vk.cloud.core.services.network.request.HttpMethod

class HttpRequestBuilder2 {

    private var url: String? = null

    private var headers: List<HttpHeader>? = null

    private var body: Any? = null

    private var params: List<Pair<String, String>>? = null

    private var method: HttpMethod = HttpMethod.GET

    /**
     * Leaves url unchanged when it is null or params is empty. Otherwise it appends with & if url
     * already has ?, and with ? if not; for example "a?x=1" plus (b,2) gives "a?x=1&b=2".
     */
    private fun buildUrl(url: String?, params: List<Pair<String, String>>): String? {
        if (url == null || params.isEmpty()) return url

        val queryString = params.joinToString("&") { "${it.first}=${it.second}" }
        return if (url.contains("?")) {
            "$url&$queryString"
        } else {
            "$url?$queryString"
        }
    }

    /**
     * Can be called repeatedly. Unset headers become an empty array, and the method defaults to
     * GET.
     */
    fun build(): HttpRequest {
        return HttpRequestImpl(
            method = method.getString(),
            url = buildUrl(url, params.orEmpty()),
            headers = headers?.toTypedArray() ?: emptyArray(),
            multipartBody = null,
            formBody = null,
            body = body
        )
    }

    /**
     * Each call replaces headers from an earlier call rather than merging them; queryParams
     * behaves the same way.
     */
    fun headers(block: HeadersBuilder2.() -> Unit) {
        headers = HeadersBuilder2().apply {
            block()
        }.build()
    }

    fun queryParams(block: QueryParamsBuilder.() -> Unit) {
        params = QueryParamsBuilder().apply {
            block()
        }.build()
    }

    fun setBody(bodyString: Any) {
        body = bodyString
    }

    fun setMethod(httpMethod: HttpMethod) {
        method = httpMethod
    }

    fun setUrl(urlString: String) {
        url = urlString
    }

}
