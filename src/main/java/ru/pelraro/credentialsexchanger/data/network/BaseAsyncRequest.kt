/*
 * Runs a built request on OkHttp's asynchronous queue and reports the parsed outcome to an
 * ApiCallback. executeAsync builds the request through BaseRequest2. AsyncCallback2 sends
 * transport failures to onError and passes each response to handleResponse, whose ApiSuccess or
 * ApiError goes to onSuccess or onError.
 */
package ru.pelraro.credentialsexchanger.data.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

abstract class BaseAsyncRequest(private val client: OkHttpClient) : BaseRequest2() {
    fun executeAsync(responseCallback: ApiCallback) {
        val request = buildRequest()
        try {
            client.newCall(request).enqueue(AsyncCallback2(responseCallback, this))
        } catch (e: Exception) {
            responseCallback.onError(ApiResult.ApiError(errorReason = "$e"))
        }
    }

    class AsyncCallback2(
        val responseCallback: ApiCallback,
        private val baseRequest: BaseAsyncRequest
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            responseCallback.onError(
                ApiResult.ApiError(
                    errorReason = e.message ?: "BaseAsyncRequest IOException"
                )
            )
        }

        override fun onResponse(call: Call, response: Response) {
            // use closes the response after parsing; a result that is neither success nor error
            // reaches no callback.
            when (val q = response.use { baseRequest.handleResponse(it) }) {
                is ApiResult.ApiSuccess -> {
                    responseCallback.onSuccess(q)
                }
                is ApiResult.ApiError -> {
                    responseCallback.onError(q)
                }
                else -> {}
            }
        }
    }
}
