/*
 * Defines the Gson-serialized success and failure messages sent over the JS bridge for a wall post
 * box request. The success response carries a post id and a request id, which withRequestId can
 * fill in by copying the response; the error wraps a typed payload with an optional client error.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class ShowWallPostBox {

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixShowWallPostBoxResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : RequestIdAware {
        /**
         * Returns a copy with only the outer requestId replaced; the nested Data keeps its own
         * requestId unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = this.copy(requestId = requestId)

        data class Data(
            @SerializedName("post_id")
            val postId: Int,

            @SerializedName("request_id")
            val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixShowWallPostBoxFailed",

        @SerializedName("data")
        private val data: Data,
    ) : ErrorContainer {
        /**
         * All fields are private, so these values are reachable only through serialization.
         */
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
                 * Gson writes this constant as "client_error" rather than its Kotlin name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }
}
