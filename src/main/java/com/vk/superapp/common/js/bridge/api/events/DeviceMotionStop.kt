/*
 * Holds the bridge payloads for stopping device motion: Parameters parses the incoming request
 * JSON, Response carries a boolean result, and Error reports a client error. Parsing first runs
 * Gson, then fills in a missing request_id, then checks that it is present. Response can be
 * re-stamped with a request id through withRequestId.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class DeviceMotionStop {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {
        companion object {
            // Gson may leave the non-null field unset, so it is defaulted and checked after parsing
            fun fromJson(data: String) = GsonJsonParser.parseJson(data, Parameters::class.java)
                .withDefaultRequestId()
                .validateRequestId()

            /**
             * The declared type is non-null, but a Gson-built object can still hold null here, so
             * an input such as {} becomes requestId "default_request_id".
             */
            private fun Parameters.withDefaultRequestId() = when (requestId) {
                null -> copy(requestId = "default_request_id")
                else -> this
            }

            /**
             * This runs after the default is applied and returns the same instance through apply.
             */
            private fun Parameters.validateRequestId() = apply {
                requireNotNull(requestId) { "Value of non-nullable member requestId cannot be\n                        null" }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixDeviceMotionStopResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?
        )

        /**
         * Only the outer requestId is replaced; data.requestId keeps its old value.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixDeviceMotionStopFailed",
        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * Gson writes and reads this constant as "client_error" rather than its Kotlin
                 * name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
