/*
 * Wraps a Retrofit call so that every outcome of an asynchronous request reaches the caller as a
 * successful Response holding an ApiResult. enqueue hands the request to the delegate and sorts
 * what comes back: a 2xx with a body becomes Success with headers; a null body, a 4xx or a 5xx
 * becomes ApiError; other codes and non-IO failures become UnknownError; IO failures become
 * NetworkError. The other Call methods pass through to the delegate.
 */
package ru.pelraro.authorizationsdk.feature.core.data.client.calladapter

import java.io.IOException
import network.result.ApiResult
import okhttp3.Headers
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.pelraro.util.log.InternalLogger

internal class ExternalNetworkResponseCall<S>(
    private val logger: InternalLogger,
    private val delegate: Call<S>
) : Call<ApiResult<S>> {

    /**
     * Both delegate callbacks report through callback.onResponse, so the outer callback's
     * onFailure is never called from here and callers read only the ApiResult.
     */
    override fun enqueue(callback: Callback<ApiResult<S>>) = delegate.enqueue(object : Callback<S> {
        override fun onResponse(call: Call<S>, response: Response<S>) {
            val rawHeaders = response.headers()
            val body = response.body()
            val code = response.code()
            val errorBody = response.errorBody()

            // isSuccessful means a 200..299 code. For example, a 204 arrives with a null body and
            // ends as ApiError "Null body" with code 204.
            if (response.isSuccessful) {
                handleSuccessResponse(callback, body, code, rawHeaders)
            } else {
                logger.e("Response is not success, error = $errorBody")
                handleErrorResponse(callback, code, rawHeaders)
            }
        }

        private fun handleSuccessResponse(
            callback: Callback<ApiResult<S>>,
            body: S?,
            code: Int,
            rawHeaders: Headers
        ) {
            val data = body
            // Success is only built with non-null data. An empty 2xx body keeps its status code
            // inside the ApiError instead.
            if (data != null) {
                callback.onResponse(
                    this@ExternalNetworkResponseCall,
                    Response.success(ApiResult.Success(data, rawHeaders))
                )
            } else {
                callback.onResponse(
                    this@ExternalNetworkResponseCall,
                    Response.success(
                        ApiResult.Error.ApiError(
                            "Null body",
                            code,
                            rawHeaders
                        )
                    )
                )
            }
        }

        @Suppress("ComplexCondition")
        private fun handleErrorResponse(
            callback: Callback<ApiResult<S>>,
            code: Int,
            rawHeaders: Headers
        ) {
            // For example, 404 maps to ApiError "Client error" and 503 to "Server unavailable". A
            // non-2xx code outside 400..599, such as 302, maps to UnknownError, which carries no
            // status code.
            when {
                code in 400..499 -> callback.onResponse(
                    this@ExternalNetworkResponseCall,
                    Response.success(
                        ApiResult.Error.ApiError(
                            "Client error", code, rawHeaders
                        )
                    )
                )

                code in 500..599 -> callback.onResponse(
                    this@ExternalNetworkResponseCall,
                    Response.success(
                        ApiResult.Error.ApiError(
                            "Server unavailable",
                            code,
                            rawHeaders
                        )
                    )
                )

                else -> callback.onResponse(
                    this@ExternalNetworkResponseCall,
                    Response.success(
                        ApiResult.Error.UnknownError(
                            Exception("Unknown error"), rawHeaders
                        )
                    )
                )
            }
        }

        override fun onFailure(call: Call<S>, throwable: Throwable) {
            logger.e("onFailure $throwable", throwable)
            // Only IOException counts as a network error; any other throwable is wrapped as
            // UnknownError.
            val networkThrowable = if (throwable is IOException) {
                ApiResult.Error.NetworkError(throwable)
            } else {
                ApiResult.Error.UnknownError(throwable)
            }
            callback.onResponse(this@ExternalNetworkResponseCall, Response.success(networkThrowable))
        }
    })

    override fun isExecuted(): Boolean = delegate.isExecuted()

    override fun isCanceled(): Boolean = delegate.isCanceled()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Builds a fresh wrapper around a cloned delegate, so the copy can be enqueued on its own with
     * the same logger.
     */
    override fun clone(): ExternalNetworkResponseCall<S> = ExternalNetworkResponseCall(logger, delegate.clone())

    override fun cancel() {
        delegate.cancel()
    }

    override fun execute(): Response<ApiResult<S>> {
        // Only asynchronous enqueue is supported; a synchronous caller gets this exception instead
        // of an ApiResult.
        throw UnsupportedOperationException("ExternalNetworkResponseCall doesn't support execute")
    }

    override fun request(): Request = delegate.request()
}
