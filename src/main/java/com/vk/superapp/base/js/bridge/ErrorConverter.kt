/*
 * Routes a Throwable to one of two bridge error shapes. VKApiExecutionException codes -1, 24 and
 * 15, plus any non-VK Throwable, become client errors, and other VK codes become API errors. So
 * toApiError returns null exactly where toClientError takes a ClientErrors branch.
 */
package com.vk.superapp.base.js.bridge

import com.vk.api.sdk.exceptions.VKApiExecutionException
import kotlin.collections.emptyMap

object ErrorConverter {
    // True for errors that are not reported as API errors
    fun shouldSkipError(e: Throwable): Boolean {
        return when {
            e is VKApiExecutionException && e.code == -1 -> true
            e is VKApiExecutionException && e.code == 24 -> true
            e is VKApiExecutionException && e.code == 15 -> true
            else -> e !is VKApiExecutionException
        }
    }

    fun toApiError(e: Throwable): Responses.ApiError? {
        if (shouldSkipError(e)) return null
        // The cast holds because shouldSkipError already rejected non-VK exceptions; null from p()
        // or v() becomes an empty string or an empty map.
        e as VKApiExecutionException
        return ApiErrorFactory.createApiError(
            code = e.code,
            message = e.p() ?: "",
            requestParams = e.v() ?: emptyMap(),
        )
    }

    fun toClientError(e: Throwable, requestId: String): Responses.ClientError? {
        return when {
            e is VKApiExecutionException && e.code == -1 -> ClientErrors.createConnectionError(requestId)
            e is VKApiExecutionException && e.code == 24 -> ClientErrors.createConfirmationRequiredError(requestId)
            e is VKApiExecutionException && e.code == 15 -> ClientErrors.createAccessDeniedError(requestId)
            // For example, code 5 yields null here but an ApiError from toApiError.
            e is VKApiExecutionException -> null
            e is IllegalStateException -> ClientErrors.createIllegalStateError(requestId)
            else -> ClientErrors.createGenericError(requestId, e.message)
        }
    }
}
