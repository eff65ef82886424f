package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

/**
 * Bridge payloads for starting workouts.
 */
class StartWorkouts {

    /**
     * Request body for the [StartWorkouts] event.
     *
     * @property requestId identifier of the original event, that responds to
     */
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {
        /**
         * The companion object is empty, so extension functions such as a parser can be declared
         * on Parameters.Companion and called as Parameters.parse(...) without an instance.
         */
        companion object
    }

    /**
     * Response body for the [StartWorkouts] event.
     *
     * @property type           event type, value is equal to `RenteLixStartWorkoutsResult`
     * @property data           response data with the operation result
     *
     * @see #Data
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixStartWorkoutsResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {
        /**
         * Returns a new copy with only requestId replaced; type and data carry over unchanged, and
         * the original instance is left untouched because data class properties are read-only.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        /**
         * Response payload.
         *
         * @property result represents a result of the operation. Value is `true` if the current operations was successful,
         * otherwise it is `false`
         */
        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?
        )
    }

    /**
     * Error response body for the [StartWorkouts] event.
     *
     * @property type           event type, value is equal to `RenteLixStartWorkoutsFailed`
     * @property data           error payload body
     *
     * @see #Data
     */
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixStartWorkoutsFailed",
        @SerializedName("data")
        val data: Data,
    ) : ErrorContainer {

        /**
         * Error payload body.
         *
         * @property type          type of error. For [Error] is the [Type.CLIENT_ERROR]
         * @property requestId     identifier of the original event, that responded to
         * @property clientError   information about the operation error. If there no any default error
         *                         information will be a null
         */
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            /**
             * Error type of [StartWorkouts]
             */
            enum class Type {
                /**
                 * Gson writes this constant as "client_error" instead of the enum name, so
                 * renaming the constant does not change the JSON, but changing this value does.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
