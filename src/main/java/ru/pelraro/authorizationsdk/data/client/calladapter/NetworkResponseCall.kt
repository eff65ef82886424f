/*
 * Wraps a Retrofit Call so that each outcome of an asynchronous request reaches the caller as a
 * successful Response holding an ApiResult. Success carries the body and headers. ApiError carries
 * the error text, the HTTP code and the numeric x-swa-status header. NetworkError covers I/O
 * failures, and UnknownError covers the rest. The delegate does the real work: cancel, request,
 * timeout and the state queries pass straight through, and clone wraps a clone of the delegate.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.io.IOException

import okhttp3.Headers
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import network3.ApiResult

import ru.pelraro.util.log.InternalLogger

internal class NetworkResponseCall<S>(
    private val logger: InternalLogger,
    private val delegate: Call<S>
) : Call<ApiResult<S>> {

    override fun clone(): NetworkResponseCall<S> {
        return NetworkResponseCall(logger, delegate.clone())
    }

    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    /**
     * Only enqueue is supported, so callers that run the call synchronously get an exception.
     */
    override fun execute(): Response<ApiResult<S>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun enqueue(callback: Callback<ApiResult<S>>) {
        // The translating callback reports with this wrapper as the call, not the delegate.
        return delegate.enqueue(NetworkResponseCallback(callback, this))
    }

    override fun isExecuted(): Boolean = delegate.isExecuted()

    override fun isCanceled(): Boolean = delegate.isCanceled()

    override fun timeout(): Timeout = delegate.timeout()

    private class NetworkResponseCallback<T>(
        private val callback: Callback<ApiResult<T>>,
        private val networkResponseCall: NetworkResponseCall<T>
    ) : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val headers: Headers = response.headers()
            val statusCode = response.code()
            // This header is later parsed with toIntOrNull, so a missing or non-numeric value
            // becomes a null status.
            val xSwaStatus = headers.get("x-swa-status")
            val success: T? = response.body()
            val error: ResponseBody? = response.errorBody()
            // A 2xx response with a null body, such as 204, is reported as ApiError rather than
            // Success.
            if (response.isSuccessful) {
                if (success != null) {
                    callback.onResponse(networkResponseCall, Response.success(ApiResult.Success(success, headers)))
                } else {
                    // Retrofit gives a successful response no error body, so this pair is (null,
                    // IllegalArgumentException) and the message is null.
                    val (errorMessage, throwable) = networkResponseCall.toErrorPair(error)
                    callback.onResponse(
                        networkResponseCall,
                        Response.success(
                            ApiResult.Failure.ApiError(
                                errorMessage,
                                statusCode,
                                xSwaStatus?.toIntOrNull(),
                                headers
                            )
                        )
                    )
                }
            } else {
                val (errorMessage, throwable) = networkResponseCall.toErrorPair(error)
                networkResponseCall.logger.e("Response is not success, error = $error, x-swa-status: $xSwaStatus")
                // An error with neither a readable body nor the x-swa-status header becomes
                // UnknownError. For example, a 500 with an empty body yields UnknownError carrying
                // the "No error body" exception.
                if (errorMessage != null || xSwaStatus != null) {
                    callback.onResponse(
                        networkResponseCall,
                        Response.success(
                            ApiResult.Failure.ApiError(
                                errorMessage,
                                statusCode,
                                xSwaStatus?.toIntOrNull(),
                                headers
                            )
                        )
                    )
                } else {
                    callback.onResponse(networkResponseCall, Response.success(ApiResult.Failure.UnknownError(throwable, headers)))
                }
            }
        }

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            networkResponseCall.logger.e("onFailure $throwable", throwable)
            // Only an IOException, such as a timeout or a lost connection, counts as a network
            // error.
            val failure = if (throwable is IOException) {
                ApiResult.Failure.NetworkError(throwable)
            } else {
                ApiResult.Failure.UnknownError(throwable)
            }
            // Failures are also delivered through onResponse, so this callback never calls the
            // caller's onFailure.
            callback.onResponse(networkResponseCall, Response.success(failure))
        }
    }

    /**
     * Returns (body text, null) when the body can be read, and otherwise (null, cause). A content
     * length of 0 counts as no body, while an unknown length of -1 is still read.
     */
    private fun toErrorPair(error: ResponseBody?): Pair<String?, Exception?> {
        val errorString = if (error == null) {
            return null to IllegalArgumentException("No error body")
        } else {
            if (error.contentLength() == 0L) return null to IllegalArgumentException("No error body")

            try {
                // string() consumes the body, so it can be read only once per response.
                error.string() to null
            } catch (e: Exception) {
                logger.e("can't get string from response body $e")
                null to e
            }
        }

        return errorString
    }

    companion object
}
