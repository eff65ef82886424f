/*
 * Declares Gson-mapped JSON shapes with the same layout as the steps exchange: Parameters in, a
 * Response or Error out, each tagged by a default type string. The Parameters companion object
 * declares no members, so no parse step is defined here.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class StopWorkouts {

    data class Response(
        @SerializedName("type") val type: String = "RenteLixStopWorkoutsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {

        /**
         * Copies the Response with a new outer requestId; the request_id inside Data is left as it
         * was.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {

        companion object
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixStopWorkoutsFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * CLIENT_ERROR is the only kind, serialized as "client_error"; requestId and
                 * clientError in Data default to null.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }
}
