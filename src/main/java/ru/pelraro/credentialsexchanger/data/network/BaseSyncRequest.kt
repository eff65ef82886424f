/*
 * Blocking counterpart of BaseAsyncRequest: executes the built request on the calling thread,
 * closes the response, and turns any thrown exception into an ApiError.
 */
package ru.pelraro.credentialsexchanger.data.network

import okhttp3.OkHttpClient

abstract class BaseSyncRequest(private val client: OkHttpClient): BaseRequest2() {

    fun executeSync(): ApiResult {
        val request = buildRequest()
        try {
            client.newCall(request).execute().use { resp ->
                return handleResponse(resp)
            }
        } catch (e: Exception) {
            return ApiResult.ApiError(errorReason = "$e")
        }
    }
}
