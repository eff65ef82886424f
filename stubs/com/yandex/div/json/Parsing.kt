// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Parsing of cards: where errors go (ParsingErrorLogger), what an environment gives a parser (its logger and the
// templates), and the error of bad JSON.
package com.yandex.div.json

import org.json.JSONObject

fun interface ParsingErrorLogger {
    fun logError(e: Exception)

    companion object {
        @JvmField
        val LOG = ParsingErrorLogger { android.util.Log.w("DivKit", "Parsing error", it) }

        @JvmField
        val ASSERT = ParsingErrorLogger { throw it }
    }
}

open class ParsingException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

interface ParsingEnvironment {
    val logger: ParsingErrorLogger

    /** The template named [type], or null. */
    fun template(type: String): JSONObject? = null
}
