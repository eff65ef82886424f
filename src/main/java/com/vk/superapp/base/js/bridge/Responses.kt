package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

/**
 * The error payloads the bridge sends back to a page: client errors, errors of API calls and
 * auth errors. Their JSON form is written by [VkClientErrorSerializer] and [VkApiErrorSerializer].
 */
object Responses {

    data class ClientError(
        @SerializedName("error_data") val errorData: ErrorData,
        @SerializedName("request_id") val requestId: String? = null,
        @SerializedName("error_type") val errorType: String = "client_error"
    ) {
        /**
         * The details of a client error stand under the key named after its [reason]; only that
         * key is set.
         */
        class ErrorData(
            @Transient val reason: Reason,
            @Transient val errorDescription: String? = null
        ) {
            @SerializedName("unknown_error") private val unknownError = detailsFor(Reason.UNKNOWN_ERROR)
            @SerializedName("connection_lost") private val connectionLost = detailsFor(Reason.CONNECTION_LOST)
            @SerializedName("invalid_params") private val invalidParams = detailsFor(Reason.INVALID_PARAMS)
            @SerializedName("user_denied") private val userDenied = detailsFor(Reason.USER_DENIED)
            @SerializedName("access_denied") private val accessDenied = detailsFor(Reason.ACCESS_DENIED)
            @SerializedName("confirmation_required") private val confirmationRequired = detailsFor(Reason.CONFIRMATION_REQUIRED)
            @SerializedName("illegal_state") private val illegalState = detailsFor(Reason.ILLEGAL_STATE)
            @SerializedName("unavailable") private val unavailable = detailsFor(Reason.UNAVAILABLE)
            @SerializedName("invalid_app_id") private val invalidAppId = detailsFor(Reason.INVALID_APP_ID)

            private fun detailsFor(r: Reason): Details? = if (r == reason) Details(r.code, r.text) else null
        }

        data class Details(
            @SerializedName("error_code") val errorCode: Int,
            @SerializedName("error_reason") val errorReason: String
        )

        enum class Reason(val code: Int, val text: String) {
            UNKNOWN_ERROR(1, "Unknown error"),
            CONNECTION_LOST(3, "Connection lost"),
            USER_DENIED(4, "User denied"),
            INVALID_PARAMS(5, "Invalid params"),
            ACCESS_DENIED(8, "Access denied"),
            CONFIRMATION_REQUIRED(12, "Confirmation required"),
            ILLEGAL_STATE(13, "Illegal state"),
            UNAVAILABLE(14, "Unavailable"),
            INVALID_APP_ID(15, "Invalid app id")
        }
    }

    data class ApiError(
        @SerializedName("error_data") val errorData: ErrorData,
        @SerializedName("error_type") val errorType: String = "api_error"
    ) {
        data class ErrorData(
            @SerializedName("error_code") val errorCode: Int,
            @SerializedName("error_msg") val errorMessage: String,
            @SerializedName("request_params") val requestParams: List<RequestParams>
        ) {
            data class RequestParams(
                @SerializedName("key") val key: String,
                @SerializedName("value") val value: String
            )
        }
    }

    data class AuthError(
        @SerializedName("error_data") val errorData: ErrorData,
        @SerializedName("error_type") val errorType: String = "auth_error"
    ) {
        data class ErrorData(
            @SerializedName("error") val error: String,
            @SerializedName("error_description") val errorDescription: String?,
            @SerializedName("error_reason") val errorReason: String?
        )
    }
}
