/*
 * Builds a Responses.ApiError from a code, message and string map, turning each map entry into a
 * RequestParams key/value item inside ErrorData; an empty map yields an empty list.
 */
package com.vk.superapp.base.js.bridge

object ApiErrorFactory {

    fun createApiError(code: Int, message: String, requestParams: Map<String, String>): Responses.ApiError {
        val requestParams = requestParams.entries.map {
            Responses.ApiError.ErrorData.RequestParams(
                key = it.key,
                value = it.value
            )
        }
        return Responses.ApiError(
            errorData = Responses.ApiError.ErrorData(
                errorCode = code,
                errorMessage = message,
                requestParams = requestParams
            )
        )
    }
}
