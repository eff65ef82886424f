/*
 * Defines the JSON payloads for a recommend call over the bridge: Parameters are read from
 * incoming JSON with Gson, while Response and Error are outgoing objects whose type fields default
 * to fixed strings. Parameters.fromJson fills in a default request id before validating the
 * result. Response can be copied with a new request id through RequestIdAware.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

object Recommend {
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeResponse {
        // Gson may leave the non-nullable field null when it is missing from the JSON
        private fun withDefaultRequestId(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        private fun validate() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {
            /**
             * A new Gson instance parses the JSON, then a missing request_id is replaced before
             * validate runs; for example, "{}" gives a requestId of "default_request_id".
             */
            fun fromJson(data: String): Parameters {
                val params = Gson().fromJson(data, Parameters::class.java)
                    .withDefaultRequestId().also { it.validate() }
                return params
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixRecommendResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {
        /**
         * Only the top-level requestId changes in the copy; the requestId inside data keeps its
         * value.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixRecommendFailed",
        @SerializedName("data")
        val data: Data,
    ) : ErrorContainer {

        /**
         * requestId and clientError default to null, so type is the only field a caller must
         * supply.
         */
        data class Data(
            @SerializedName("type")
            val type: Type,

            @SerializedName("request_id")
            val requestId: String? = null,

            @SerializedName("client_error")
            val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * The SerializedName annotation makes Gson write this constant as "client_error"
                 * instead of its enum name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
