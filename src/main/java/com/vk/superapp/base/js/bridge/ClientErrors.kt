package com.vk.superapp.base.js.bridge

import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.base.js.bridge.Responses.ClientError.Reason

/**
 * Builds the client errors of the bridge for a request.
 */
object ClientErrors {

    private fun error(reason: Reason, requestId: String?, description: String? = null) =
        ClientError(ClientError.ErrorData(reason, description), requestId)

    fun createConnectionError(requestId: String?) = error(Reason.CONNECTION_LOST, requestId)

    fun createConfirmationRequiredError(requestId: String?) = error(Reason.CONFIRMATION_REQUIRED, requestId)

    fun createAccessDeniedError(requestId: String?) = error(Reason.ACCESS_DENIED, requestId)

    fun createIllegalStateError(requestId: String?) = error(Reason.ILLEGAL_STATE, requestId)

    fun createGenericError(requestId: String?, message: String?) = error(Reason.UNKNOWN_ERROR, requestId, message)

    fun userDenied(requestId: String?) = error(Reason.USER_DENIED, requestId)

    fun unavailable(requestId: String?) = error(Reason.UNAVAILABLE, requestId)

    fun invalidAppId(requestId: String?) = error(Reason.INVALID_APP_ID, requestId)

    fun unknownError(requestId: String?) = error(Reason.UNKNOWN_ERROR, requestId)

    fun invalidParams(requestId: String?) = error(Reason.INVALID_PARAMS, requestId)

    fun requestError(requestId: String?) = error(Reason.UNKNOWN_ERROR, requestId)

    fun exception(requestId: String?) = error(Reason.UNKNOWN_ERROR, requestId)

    fun withMessage(requestId: String?, message: String) = error(Reason.UNKNOWN_ERROR, requestId, message)
}
