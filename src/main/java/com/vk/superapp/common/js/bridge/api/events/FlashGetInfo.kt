/*
 * Models the same request, reply and failure shapes as the other bridge events, here for the flash
 * info query. parse defaults a missing request id and then validates it, in that order, so
 * validation sees the defaulted value. A reply reports availability and an optional level, and its
 * outer request id is set afterwards through withRequestId.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParser

internal class FlashGetInfo {
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object {
            fun parse(data: String): Parameters {
                // withDefaultRequestId must run before checkRequiredFields. Calling them the other
                // way round would throw for JSON without request_id instead of substituting the
                // default.
                val result = GsonJsonParser.parseJson(data, Parameters::class.java).withDefaultRequestId()
                result.checkRequiredFields()
                return result
            }
        }

        // Gson may leave a non-nullable field null when the key is missing
        private fun withDefaultRequestId(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        private fun checkRequiredFields() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }
    }

    /**
     * The type string defaults to the event's result tag, and a caller may override it.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixFlashGetInfoResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {
        /**
         * This returns a copy with a new outer request_id, leaving data and type unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
        /**
         * level is nullable with a null default, so a reply can state isAvailable alone. Whether a
         * null level appears in the output JSON depends on the serializer settings.
         */
        data class Data(
            @SerializedName("is_available") val isAvailable: Boolean,
            @SerializedName("level") val level: Float? = null,
            @SerializedName("request_id") val requestId: String?
        )
    }

    /**
     * Failure payloads carry type "RenteLixFlashGetInfoFailed" by default.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixFlashGetInfoFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {
        /**
         * requestId and clientError both default to null, so only type is required to build the
         * payload.
         */
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            /**
             * CLIENT_ERROR is the only constant, and it serializes as client_error.
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
