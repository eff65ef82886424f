/*
 * Describes one call: method, headers, body, path, and a parser yielding T.
 */
package app.api.request

interface ApiRequest<T> {
    val method: String
    val headers: Map<String, String>
    val body: String
    val path: String
    val parser: ResponseParser<T>
}
