/*
 * Defines the supported HTTP verbs; fromValue needs an exact, case-sensitive match and throws
 * NoSuchElementException otherwise.
 */
package team.vk.cloud.core.services.network.request

enum class HttpMethod(private val string: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT");

    fun getString(): String = string

    companion object {
        fun fromValue(value: String): HttpMethod = entries.first { it.getString() == value }
    }
}
