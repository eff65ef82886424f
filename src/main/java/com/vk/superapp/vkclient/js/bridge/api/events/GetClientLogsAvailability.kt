/*
 * Defines the JSON shapes for a bridge call that reports whether client logs are available:
 * incoming parameters with a request id, a success response with a boolean result, and an error
 * payload. Parameters are parsed with GsonJsonParser, a missing id is replaced with a fixed
 * default, and then the id is checked. Response and Error each carry a fixed type string.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParser

object GetClientLogsAvailability {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        internal companion object {
            /**
             * The default id is applied before the check, so an absent id reaches checkRequestId
             * already replaced.
             */
            fun fromJson(data: String): Parameters {
                val parameters = GsonJsonParser
                    .parseJson(data, Parameters::class.java)
                    .requestIdOrDefault()
                parameters.checkRequestId()
                return parameters
            }

            // Gson may leave the non-nullable field unset, so fall back to a default id
            private fun Parameters.requestIdOrDefault(): Parameters =
                if (requestId == null) copy(requestId = "default_request_id") else this

            /**
             * Throws IllegalArgumentException when requestId is null.
             */
            private fun Parameters.checkRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    /**
     * The requestId is nullable here and can be set afterwards through withRequestId.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixGetClientLogsAvailabilityResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?

    ) : RequestIdAware {

        /**
         * This request_id is separate from the outer requestId, and withRequestId leaves it
         * untouched.
         */
        data class Data(
            @SerializedName("result")
            val result: Boolean,

            @SerializedName("request_id")
            val requestId: String?
        )

        /**
         * Returns a copy with the new id and leaves this instance unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware =
            copy(requestId = requestId)
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixGetClientLogsAvailabilityFailed",

        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {
        /**
         * Both requestId and clientError default to null, so only the kind is required.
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
             * CLIENT_ERROR is serialized as "client_error" and is the only kind defined.
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
