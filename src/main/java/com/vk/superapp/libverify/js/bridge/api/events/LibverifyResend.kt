/*
 * Describes the JSON shapes for a libverify resend bridge event: request parameters read from a
 * JSON string with Gson, a success response and a failure payload. Parameters.parse deserializes
 * the string, puts in a fallback request id, then validates it before returning. Response can be
 * re-stamped with a request id, and Error wraps a typed payload whose only kind is a client error.
 */
package com.vk.superapp.libverify.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class LibverifyResend {

    data class Parameters(
        @SerializedName("request_id")
        private val requestId: String,
    ) : BridgeResponse {

        companion object {

            /**
             * Malformed JSON makes Gson throw before the fallback or the check runs.
             */
            fun parse(data: String): Parameters {
                val parameters = Gson().fromJson(data, Parameters::class.java).orDefaultRequestId()
                validate(parameters)
                return parameters
            }

            // Gson can leave the non-nullable field unset, so a missing id is replaced here
            private fun Parameters.orDefaultRequestId(): Parameters = takeIf { requestId == null }?.copy(requestId = "default_request_id") ?: this

            /**
             * Throws IllegalArgumentException when requestId is null.
             */
            private fun validate(parameters: Parameters) {
                if (parameters.requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixLibverifyResendResult",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?
    ) : RequestIdAware {
        /**
         * Returns a new Response in which only requestId changes; type and data are copied
         * unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            private val result: Boolean,
            @SerializedName("request_id")
            private val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixLibverifyResendFailed",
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
                 * Written to JSON as "client_error" instead of the constant's name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
