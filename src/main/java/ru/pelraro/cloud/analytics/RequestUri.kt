/*
 * Holds a request URI, optionally with a body. The private constructor limits subclasses to the
 * two nested variants, which are built through the ofBody and of factories, both static for Java
 * callers.
 */
package ru.pelraro.cloud.analytics

abstract class RequestUri private constructor(private val uri: String) {

    fun getUri(): String {
        return uri
    }

    class BodyRequestUri(uri: String, private val body: String?) : RequestUri(uri) {
        fun getBody(): String? {
            return body
        }
    }

    class PlainRequestUri(uri: String) : RequestUri(uri)

    companion object {

        @JvmStatic
        fun ofBody(uri: String, body: String?): BodyRequestUri {
            return BodyRequestUri(uri, body)
        }

        @JvmStatic
        fun of(uri: String): PlainRequestUri {
            return PlainRequestUri(uri)
        }

    }
}
