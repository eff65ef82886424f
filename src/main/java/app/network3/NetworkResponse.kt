/*
 * Holds one HTTP response's status, message, body and headers; any 2xx code counts as successful.
 */
package app.network3

data class NetworkResponse(
    val code: Int,
    val message: String,
    val body: String,
    val headers: Set<Map.Entry<String, List<String>>>
) {

    val isSuccessful: Boolean
        get() = code in 200..299
}

typealias NetworkResponse2 = NetworkResponse
