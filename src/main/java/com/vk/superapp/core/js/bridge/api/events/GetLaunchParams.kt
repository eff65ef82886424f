/*
 * Defines the JSON shapes for a bridge call that returns launch parameters. Parameters.parse reads
 * an incoming request with Gson and fills in a default request id. Response carries the result
 * payload. Error carries a typed failure that holds either a client or an API error.
 */
package com.vk.superapp.core.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class GetLaunchParams {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        // Gson may leave requestId null despite its non-null type
        private fun withDefaultRequestId(): Parameters {
            // For example, parsing "{}" yields a Parameters whose requestId is
            // "default_request_id"; a present id is kept as is.
            return if (requestId == null) copy(requestId = "default_request_id") else this
        }

        private fun validate() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {
            fun parse(data: String): Parameters {
                // Gson throws on malformed JSON before the default or validation steps run.
                return Gson().fromJson(data, Parameters::class.java)
                    .withDefaultRequestId().also { it.validate() }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixGetLaunchParamsResult",
        @SerializedName("data")
        val data: JsonElement,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        /**
         * Only requestId changes; type and data are carried into the new copy, and the original
         * object stays unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(requestId = requestId)
        }
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixGetLaunchParamsFailed",
        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {
        /**
         * type says which of clientError or apiError the payload describes; all three optional
         * fields default to null when omitted.
         */
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: Responses.ClientError? = null,
            @SerializedName("api_error")
            val apiError: Responses.ApiError? = null
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * These annotations make the constants serialize as lowercase snake-case strings
                 * rather than their Kotlin names.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,

                @SerializedName("api_error")
                API_ERROR
            }
        }
    }
}
