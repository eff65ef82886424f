/*
 * Defines the JSON payloads a bridge event returns: a success Response carrying a Data flag and a
 * request id, and an Error whose Data names the failure kind with an optional client error. Gson
 * writes each field under its @SerializedName key, and the default type strings tag which kind of
 * message it is.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class ShowLeaderBoardBox {
    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixShowLeaderBoardBox",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?
    ) : RequestIdAware {

        /**
         * Returns a new copy with only the outer request_id replaced, while the nested Data keeps
         * its own request_id unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware =
            copy(requestId = requestId)

        data class Data(
            @SerializedName("success")
            private val success: Boolean,
            @SerializedName("request_id")
            private val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixShowLeaderBoardBoxFailed",
        @SerializedName("data")
        private val data: Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type")
            private val type: Type,
            @SerializedName("request_id")
            private val requestId: String? = null,
            @SerializedName("client_error")
            private val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * Gson writes this constant as "client_error" instead of its Kotlin name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }
}
