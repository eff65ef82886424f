/*
 * Describes the JSON messages the JS bridge exchanges for an audio-unpaused event: incoming
 * parameters with a request id, a success response, and an error envelope tagged client_error.
 * Parameters.parse parses with GsonJsonParserB, replaces a missing request_id with a default and
 * then validates, in that order. The bridge can put a request id onto a Response through
 * withRequestId, which returns a copy and leaves the original unchanged.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParserB

object AudioUnpaused {

    data class Error(
        @SerializedName("type") val type: String = "RenteLixAudioUnpausedFailed",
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
             * Because the default is filled in first, a body with a null or absent request_id
             * comes back with default_request_id instead of an exception.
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
        @SerializedName("type") val type: String = "RenteLixAudioUnpaused",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        /**
         * Only the top-level request_id changes; Data keeps whatever request_id it already had,
         * since copy does not touch the nested object.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        /**
         * Unlike the track-changed response, type and id sit directly inside data rather than in a
         * nested audio_track object, and type has no default value.
         */
        data class Data(
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("id")
            val id: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )
    }
}
