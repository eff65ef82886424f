/*
 * Represents a call outcome as either Success with a body, or one of three Failure kinds, so
 * callers can branch with an exhaustive when.
 */
package network3

import java.io.IOException
import okhttp3.Headers

sealed class ApiResult<out T>(
    open val headers: Headers?,
) {
    data class Success<out T : Any>(
        val body: T,
        override val headers: Headers,
    ) : ApiResult<T>(headers)

    sealed class Failure(
        override val headers: Headers?,
    ) : ApiResult<Nothing>(headers) {

        /**
         * Carries the raw error body, the HTTP status and an optional swaStatus. Its headers are
         * non-null, unlike NetworkError and UnknownError, where they default to null.
         */
        data class ApiError(
            val body: String?,
            val httpsStatus: Int,
            val swaStatus: Int?,
            override val headers: Headers,
        ) : Failure(headers)

        data class NetworkError(
            val error: IOException,
            override val headers: Headers? = null,
        ) : Failure(headers)

        data class UnknownError(
            val error: Throwable?,
            override val headers: Headers? = null,
        ) : Failure(headers)
    }
}
