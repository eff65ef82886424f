/*
 * Groups query and body parameters as string maps, each empty by default.
 */
package auth.request

data class RequestParams(
    val queryParams: Map<String, String> = mapOf(),
    val bodyParams: Map<String, String> = mapOf()
)
