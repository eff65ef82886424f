/*
 * Defines the JSON shapes of an audio-stopped bridge event: input Parameters, a Response that
 * carries only a type and a request id, and an Error that wraps a client_error payload. parse runs
 * Gson, swaps a null request id for a fixed default, then validates the result. Response has no
 * data block, unlike the paused event's Response.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import app.hash.GsonJsonParserB
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class AudioStopped {
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ): BridgeResponse {
        companion object Deserializer {
            /**
             * The chain runs in order: Gson parse, null default, then the check, so the result
             * always holds the parsed or default id.
             */
            fun parse(data: String): Parameters =
                GsonJsonParserB.parseJson(data, Parameters::class.java).withDefaultRequestId().validate()

            /**
             * Returns a copy when requestId is null; otherwise the instance is passed through
             * unchanged.
             */
            private fun Parameters.withDefaultRequestId() = if (requestId == null) {
                copy(requestId = "default_request_id")
            } else this
            // Gson may leave the non-nullable field null
            private fun Parameters.validate(): Parameters = apply {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAudioStopped",
        @SerializedName("request_id")
        val requestId: String?
    ): RequestIdAware {
        /**
         * copy keeps the default type string and swaps in only the given requestId.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixAudioStoppedFailed",
        @SerializedName("data")
        val data: Data
    ): ErrorContainer {
        /**
         * The type field is required and non-null, while the request id and the client error
         * default to null when omitted.
         */
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ): ErrorContainer.ErrorPayload {
            /**
             * The only kind listed is CLIENT_ERROR, which maps to "client_error" through
             * SerializedName.
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
