/*
 * Describes a bridge event for opening debug settings as request parameters, a boolean success
 * response and a failure wrapper. fromJson turns a JSON string into Parameters, replaces a missing
 * request id with a fixed fallback and then checks it, in that order. Because the check runs after
 * the fallback is filled in, a request without request_id still parses. Responses get their
 * request id later through withRequestId, which builds a copy rather than changing the original.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

public object OpenDebugSettings {

    public data class Parameters(

        @SerializedName("request_id")
        val requestId: String

    ) : BridgeResponse {

        public companion object {
            /**
             * A null or wrongly typed parser result makes the cast throw before defaulting runs.
             */
            public fun fromJson(data: String): Parameters {
                val parameters = applyDefaults(
                    GsonJsonParser.parseJson(data, Parameters::class.java) as Parameters
                )
                validate(parameters)
                return parameters
            }

            // Gson can leave non-nullable fields unset, so fill in the default request id
            @Suppress("SENSELESS_COMPARISON")
            private fun applyDefaults(parameters: Parameters): Parameters =
                if (parameters.requestId == null) parameters.copy(requestId = "default_request_id") else parameters

            @Suppress("SENSELESS_COMPARISON")
            private fun validate(parameters: Parameters) {
                if (parameters.requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    public data class Response(

        @SerializedName("type")
        val type: String = "RenteLixOpenDebugSettingsResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?

    ) : RequestIdAware {

        /**
         * result is required and non-null; requestId has no default and must be passed, though it
         * may be null.
         */
        public data class Data(

            @SerializedName("result")
            val result: Boolean,

            @SerializedName("request_id")
            val requestId: String?

        )

        /**
         * Returns a copy with only the outer request id replaced; data.requestId is left
         * unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    public data class Error(

        @SerializedName("type")
        val type: String = "RenteLixOpenDebugSettingsFailed",

        @SerializedName("data")
        val data: Data

    ) : ErrorContainer {

        public data class Data(

            @SerializedName("type")
            val type: Type,

            @SerializedName("request_id")
            val requestId: String? = null,

            @SerializedName("client_error")
            val clientError: ClientError? = null

        ) : ErrorContainer.ErrorPayload {

            /**
             * Only one failure kind exists; Gson writes it as "client_error" through the
             * annotation, not as the constant's name.
             */
            public enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
