/*
 * Holds the outcome of a network request as one of four cases: a body, an API error with its
 * response body and exception, an I/O failure, or any other throwable. Headers go to the private
 * base field and may be absent only in the last two cases.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import auth.phone.model.ApiResponse
import java.io.IOException
import okhttp3.Headers

sealed class ApiResult<T>(private val headers: Headers?) {

    data class ApiErrorResult<T>(
        private val body: ApiResponse<String>,
        val exception: Exception,
        private val headers: Headers
    ) : ApiResult<T>(headers)

    /**
     * The T : Any bound keeps the success body non-null.
     */
    data class SuccessResult<T : Any>(val body: T, private val headers: Headers) : ApiResult<T>(headers)

    data class NetworkErrorResult<T>(
        val error: IOException,
        private val headers: Headers? = null,
    ) : ApiResult<T>(headers)

    data class UnknownErrorResult<T>(
        val error: Throwable?,
        private val headers: Headers? = null
    ) : ApiResult<T>(headers)
}
