/*
 * Models an HTTP call outcome as either a typed success with headers or one of three errors. Only
 * ApiError always carries headers; the network and unknown errors default them to null.
 */
package network.result

import okhttp3.Headers
import java.io.IOException

sealed class ApiResult<out T> {

    /**
     * T is bounded by Any, so a success always holds a non-null body.
     */
    data class Success<out T : Any>(
        val body: T,
        val headers: Headers,
    ) : ApiResult<T>()

    /**
     * Error extends ApiResult<Nothing>, so any error fits an ApiResult of any T.
     */
    sealed class Error(open val headers: Headers?) : ApiResult<Nothing>() {
        data class ApiError(
            val body: String?,
            val httpsStatus: Int,
            override val headers: Headers,
        ) : Error(headers)

        /**
         * Defaults headers to null, since a failed network call may not have received a response.
         */
        data class NetworkError(val error: IOException, override val headers: Headers? = null) : Error(headers)
        data class UnknownError(val error: Throwable?, override val headers: Headers? = null) : Error(headers)
    }
}
