/*
 * Callback contract that delivers either a successful or a failed result.
 */
package ru.pelraro.credentialsexchanger.data.network

interface ApiCallback {
    fun onSuccess(response: ApiResult.ApiSuccess)
    fun onError(error: ApiResult.ApiError)
}
