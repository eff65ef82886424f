/*
 * HTTP verbs paired with the exact strings stored in NetworkRequest.method.
 */
package ru.pelraro.synolio.services.network.request

public enum class HttpMethod(
    internal val string: String
) {
    GET("GET"),
    POST("POST"),
    HEAD("HEAD"),
    PUT("PUT"),
    DELETE("DELETE"),
    OPTIONS("OPTIONS"),
    PATCH("PATCH");

    internal companion object {
        /**
         * Matching is case-sensitive, and an unknown string throws NoSuchElementException.
         */
        internal fun fromString(value: String): HttpMethod =
            entries.first { it.string == value }
    }
}
