/*
 * Describes the JSON messages the JS bridge exchanges for an audio-track-change event: incoming
 * parameters with a request id, a success response with the current track, and an error envelope.
 * Parameters.parse sends the raw string through GsonJsonParserB, fills in a missing request id and
 * then validates, so callers get back a Parameters with requestId set. Response.withRequestId lets
 * the bridge put the request id onto a reply as a copy. Wire field names come from the
 * SerializedName annotations, not from the Kotlin property names.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParserB

object AudioTrackChanged {

    /**
     * Error envelope with a fixed default type string; its Data carries an optional request id and
     * client error, and its one Type value is written as client_error.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixAudioTrackChangedFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

    data class Parameters(@SerializedName("request_id") val requestId: String) :
        BridgeResponse {

        companion object {
            /**
             * The default id is applied before validate runs, so a body such as {} comes back with
             * requestId default_request_id rather than raising IllegalArgumentException.
             */
            fun parse(data: String): Parameters {
                val parameters =
                    withDefaultRequestId(GsonJsonParserB.parseJson(data, Parameters::class.java) as Parameters)
                validate(parameters)
                return parameters
            }

            // Gson may leave requestId null despite its non-null type
            fun withDefaultRequestId(parameters: Parameters): Parameters =
                if (parameters.requestId == null) parameters.copy(
                    requestId = "default_request_id"
                ) else parameters

            fun validate(parameters: Parameters) {
                if (parameters.requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixAudioTrackChanged",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        /**
         * copy is shallow, so the returned Response shares its data object with the original and
         * differs only in the top-level request_id.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("audio_track")
            val audioTrack: AudioTrack? = null,
            @SerializedName("request_id")
            val requestId: String?
        ) {
            data class AudioTrack(
                @SerializedName("type")
                val type: String? = "file",
                @SerializedName("id")
                val id: String? = null
            )
        }
    }
}
