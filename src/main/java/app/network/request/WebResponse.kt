/*
 * Result of a request: body text, status code, message and originating request.
 */
package app.network.request

interface WebResponse {
    val body: String
    val code: Int
    val request: WebRequest
    val message: String
}
