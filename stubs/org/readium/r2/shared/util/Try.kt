// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// The outcome of an operation: a value or an error. c() gives the value, or throws the error.
package org.readium.r2.shared.util

class Try<out S> private constructor(private val value: S?, private val error: Exception?) {
    fun c(): S {
        error?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return value as S
    }

    companion object {
        fun <S> success(value: S): Try<S> = Try(value, null)
        fun <S> failure(error: Exception): Try<S> = Try(null, error)
    }
}
