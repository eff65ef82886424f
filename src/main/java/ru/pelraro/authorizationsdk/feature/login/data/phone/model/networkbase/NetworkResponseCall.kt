/*
 * Adapts a Retrofit call so that its outcomes reach the caller as an ApiResult inside a successful
 * Response. enqueue wraps the caller's callback in NetworkResponseCallback. That callback passes
 * 2xx responses that have a body straight through as SuccessResult and sends everything else to
 * dispatchErrorResponse. That path reads the error body once, decodes it as an ApiResponse
 * envelope and lets createException choose a typed RequestException from the envelope's code and
 * body. Only asynchronous use is supported, because execute throws.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import auth.phone.model.ApiResponse
import auth.phone.model.RateLimit
import app.http.extensions.toMap
import java.io.IOException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.Headers
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.pelraro.util.log.InternalLogger

/**
 * S is the body type of the wrapped call; state queries, timeout, request and cancel all go
 * straight to delegate.
 */
internal class NetworkResponseCall<S : Any>(
    private val logger: InternalLogger,
    private val delegate: Call<S>,
) : Call<ApiResult<S>> {

    override fun isExecuted() = delegate.isExecuted

    override fun isCanceled() = delegate.isCanceled

    override fun timeout(): Timeout = delegate.timeout()

    override fun enqueue(callback: Callback<ApiResult<S>>) {
        delegate.enqueue(NetworkResponseCallback(callback))
    }

    /**
     * Builds a fresh wrapper around a cloned delegate with the same logger, so the copy can be
     * enqueued on its own.
     */
    override fun clone(): NetworkResponseCall<S> {
        return NetworkResponseCall(
            logger,
            delegate.clone()
        )
    }

    override fun execute(): Response<ApiResult<S>> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")

    override fun cancel() {
        delegate.cancel()
    }

    override fun request(): Request = delegate.request()

    private fun dispatchErrorResponse(
        headers: Headers,
        callback: Callback<ApiResult<S>>,
        error: ResponseBody?
    ) {
        val (bodyAsString, bodyError) = readErrorBody(error)
        val apiError = kotlin.runCatching {
            // A null string from a missing, zero-length or unreadable body is decoded as an empty
            // string, which fails and falls through to UnknownErrorResult.
            Json.decodeFromString(ApiResponse.serializer(String.serializer()), bodyAsString ?: "")
        }.getOrElse {
            // When the body isn't a valid envelope, the read error (null if the body was read
            // fine) and the headers go back as UnknownErrorResult.
            val result = ApiResult.UnknownErrorResult<S>(bodyError, headers)
            callback.onResponse(this@NetworkResponseCall, Response.success(result))
            return
        } ?: return
        // The envelope's body string is what createException compares against "token", "code" and
        // the other markers.
        val exception = createException(apiError.code, apiError.body, headers)
        val errorResult = ApiResult.ApiErrorResult<S>(
            apiError,
            exception,
            headers
        )
        callback.onResponse(this@NetworkResponseCall, Response.success(errorResult))
    }

    //TODO move create exceptionLogic to ApiErrorResult
    private fun createException(
        code: Int,
        error: String?,
        headers: Headers?
    ): Exception {
        // Order matters: a "token" body wins even on a 429, and any other 429 becomes
        // RateLimitException before the remaining markers are checked. For example, code 400 with
        // body "phone" gives WrongPhoneException, while code 429 with body "phone" gives
        // RateLimitException with a null rateLimit, since "phone" doesn't parse as RateLimit.
        return when {
            error == "token" -> RequestException.StaleTokenException(code, null, headers)
            code == TOO_MANY_REQUESTS_429_STATUS -> {
                RequestException.RateLimitException(
                    code = code,
                    rateLimit = error?.let { runCatching { Json.decodeFromString<RateLimit>(it) }.getOrNull() },
                    headers = headers
                )
            }

            error == "code" -> RequestException.WrongCodeException(code, headers = headers)
            error == "template" -> RequestException.WrongTemplateException(code, headers = headers)
            error == "phone" -> RequestException.WrongPhoneException(code, headers = headers)
            // Unlike the neighbouring branches, this one passes no headers.
            error == "email" -> RequestException.WrongEmailException(code)
            else -> RequestException.CommonException(
                code,
                error,
                headers = headers?.toMap() //TODO remove headers converter usage
            )
        }
    }

    private fun readErrorBody(error: ResponseBody?): Pair<String?, Exception?> {
        error ?: return null to IllegalArgumentException("No error body")
        // contentLength is -1 when the length is unknown; only an exact 0 counts as empty, so
        // bodies of unknown length are still read.
        val length: Long = error.contentLength()
        if (length == 0L) return null to IllegalArgumentException("No error body")
        return try {
            // string() consumes the body, so it can be read only once per response.
            val bodyAsString = error.string()
            bodyAsString to null
        } catch (e: Exception) {
            logger.e("can't get string from response body $e")
            null to e
        }
    }

    private inner class NetworkResponseCallback(
        private val callback: Callback<ApiResult<S>>,
    ) : Callback<S> {

        override fun onFailure(call: Call<S>, throwable: Throwable) {
            logger.e("onFailure $throwable", throwable)
            // IOException means the request didn't complete over the network, and any other
            // throwable is treated as unknown. Both are delivered through onResponse, so this
            // class never calls the caller's onFailure.
            val result = if (throwable is IOException) {
                ApiResult.NetworkErrorResult<S>(throwable)
            } else {
                ApiResult.UnknownErrorResult<S>(throwable)
            }
            callback.onResponse(this@NetworkResponseCall, Response.success(result))
        }

        override fun onResponse(call: Call<S>, response: Response<S>) {
            val headers = response.headers()
            val responseBody = response.body()
            val errorBody = response.errorBody()

            // A 2xx with a null body, such as an empty 204, is not treated as success here and
            // takes the error path.
            if (response.isSuccessful && responseBody != null) {
                callback.onResponse(
                    this@NetworkResponseCall,
                    Response.success(
                        ApiResult.SuccessResult(
                            responseBody,
                            headers
                        )
                    )
                )
            } else {
                dispatchErrorResponse(
                    headers,
                    callback,
                    errorBody
                )
            }
        }
    }

    companion object {
        private const val TOO_MANY_REQUESTS_429_STATUS = 429
    }
}
