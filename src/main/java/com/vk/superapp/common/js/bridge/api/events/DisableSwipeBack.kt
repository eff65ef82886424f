/*
 * Defines the payloads a JS bridge exchanges for the disable-swipe-back event: an error wrapper,
 * request parameters and a result response. Parameters.fromJson parses JSON with Gson, fills in a
 * default request id when it is absent, then checks it. Response.withRequestId returns a copy
 * carrying the given id.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParser

object DisableSwipeBack {

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixDisableSwipeBackFailed",
        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {

        /**
         * Both requestId and clientError default to null, so an error can be built from its type
         * alone.
         */
        public data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            public enum class Type {
                /**
                 * Gson reads and writes this constant as "client_error", not as its Kotlin name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        companion object {
            // Gson may leave requestId null despite its non-null type, so it is defaulted and then checked.
            fun fromJson(data: String): Parameters {
                val parsed = GsonJsonParser.parseJson(data, Parameters::class.java)
                    .withDefaultRequestId()
                parsed.requireRequestId()
                return parsed
            }

            @JvmStatic
            private fun Parameters.withDefaultRequestId() =
                requestId?.let { this } ?: copy(requestId = "default_request_id")

            @JvmStatic
            private fun Parameters.requireRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    /**
     * The request id appears both here and inside Data; the two are set independently.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixDisableSwipeBackResult",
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
         * Only the outer requestId changes; type, data and data.requestId are kept as they were.
         */
        override fun withRequestId(requestId: String): RequestIdAware =
            copy(requestId = requestId)
    }
}
