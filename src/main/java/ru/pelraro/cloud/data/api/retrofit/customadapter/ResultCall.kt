/*
 * Wraps a Retrofit Call<T> so that callers receive Call<Result<T>>. Lifecycle methods forward to
 * the delegate, while execute and enqueue pass each outcome through toResult.
 */
package ru.pelraro.cloud.data.api.retrofit.customadapter

import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResultCall<T>(
    private val delegate: Call<T>,
    private val responseType: Type
) : Call<Result<T>> {
    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(ResultCallback(callback, this))
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun execute(): Response<Result<T>> {
        val response = delegate.execute()
        // The outer Response is always a success; the real HTTP status is carried inside the
        // Result.
        return Response.success(response.toResult(responseType))
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun clone(): Call<Result<T>> {
        // Clones the delegate so the copy can run independently with the same responseType.
        return ResultCall(delegate.clone(), responseType)
    }

    internal class ResultCallback<T>(
        private val callback: Callback<Result<T>>,
        private val resultCall: ResultCall<T>,
    ) : Callback<T> {

        /**
         * Transport errors such as IOException are delivered through onResponse as a failed
         * Result. This callback never calls the caller's onFailure.
         */
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            callback.onResponse(resultCall, Response.success(Result.failure(throwable)))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val wrappedResponse = response.toResult<T>(resultCall.responseType)
            callback.onResponse(resultCall, Response.success(wrappedResponse))
        }
    }
}
