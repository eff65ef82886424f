/*
 * Follows the same event pattern for a recommendation: Parameters carries only an optional request
 * id, Response wraps a boolean result, and Error carries a client error.
 */
package com.vk.superapp.js.bridge.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class RecommendAction {
    /**
     * The client error is written under the key data, the same key Response uses for its payload.
     */
    data class Error(
        @SerializedName("type")
        private val type: String? = "RenteLixRecommendationFailed",
        @SerializedName("data")
        private val clientError: ClientError? = null
    ) : ErrorContainer

    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixRecommendResult",
        @SerializedName("data")
        private val data: Data
    ) : RequestIdAware {
        /**
         * Copies Data with the given id and then the outer Response, leaving the receiver as it
         * was.
         */
        override fun withRequestId(requestId: String): Response =
            copy(data = data.copy(requestId = requestId))

        data class Data(
            @SerializedName("result")
            private val result: Boolean,
            @SerializedName("request_id")
            private val requestId: String? = null
        )
    }

    data class Parameters(
        @SerializedName("request_id")
        private val requestId: String? = null
    ) : BridgeResponse
}
