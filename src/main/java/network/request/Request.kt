/*
 * Runs the block on a new HttpRequestBuilder2 and returns the request it builds.
 */
package network.request

fun build(block: HttpRequestBuilder2.() -> Unit): HttpRequest {
    return HttpRequestBuilder2().apply { block() }.build()
}
