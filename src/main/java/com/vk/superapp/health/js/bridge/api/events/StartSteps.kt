/*
 * Declares the Gson-mapped shapes for a bridge method whose only input is a request id. A success
 * Response carries a required Boolean result. An Error wraps a single client-error kind. As in the
 * other method's shapes, the "type" fields default to fixed strings, and withRequestId returns a
 * copy of the Response carrying the new outer request id.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal object StartSteps {

    /**
     * The request id is the only field and is non-null.
     */
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixStartStepsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {
        /**
         * Only the top-level requestId changes. Data.requestId keeps the value it was built with.
         */
        override fun withRequestId(requestId: String): Response = copy(requestId = requestId)

        /**
         * result is non-nullable with no default, so every Data must state true or false.
         */
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixStartStepsFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * This constant is serialized as "client_error".
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
