/*
 * Defines the JSON shapes of an audio-paused bridge event. Parameters is read from incoming JSON
 * through its companion parse. Response and Error are written out, each with a fixed type string
 * as its default. parse runs Gson first, then puts in a fixed request id when the field came back
 * null, then checks the field. Response can be given a request id through withRequestId without
 * changing its data.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import app.hash.GsonJsonParserB
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class AudioPaused {
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ): BridgeResponse {
        companion object Deserializer {
            /**
             * The default is applied before validate, because validate throws
             * IllegalArgumentException on a null requestId.
             */
            fun parse(data: String): Parameters =
                GsonJsonParserB.parseJson(data, Parameters::class.java).withDefaultRequestId().validate()

            /**
             * The null comparison is kept even though the declared type is non-nullable. A null is
             * replaced through copy, which gives a new instance; otherwise the same instance is
             * returned.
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
        val type: String = "RenteLixAudioPaused",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ): RequestIdAware {
        /**
         * Only the outer requestId is replaced; type and data are kept, so Data.requestId stays as
         * it was.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        /**
         * Every field except requestId defaults to null, so absent keys stay null.
         */
        data class Data(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("position")
            val position: Int? = null,
            @SerializedName("id")
            val id: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixAudioPausedFailed",
        @SerializedName("data")
        val data: Data
    ): ErrorContainer {
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ): ErrorContainer.ErrorPayload {
            /**
             * The SerializedName makes CLIENT_ERROR read and write as "client_error".
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
