/*
 * Describes the JSON payloads of a logout bridge call: Parameters parsed from the incoming string,
 * a Response carrying a request id, and an Error wrapping a typed failure.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParserB

class Logout {

    /**
     * Метод выхода из учетной записи
     */
    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {

        // Gson may leave requestId null despite its non-null type
        private fun withDefaultRequestId(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        private fun checkRequestId() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {
            /**
             * Casts the GsonJsonParserB result to Parameters and swaps a null requestId for the
             * default before checking it.
             */
            fun parse(data: String?): Parameters {
                val parameters = (GsonJsonParserB.parseJson(data, Parameters::class.java) as Parameters).withDefaultRequestId()
                parameters.checkRequestId()
                return parameters
            }
        }
    }

    /**
     * type has a fixed default, so callers usually pass only requestId, which may stay null until
     * withRequestId sets it.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixLogoutResult",
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        /**
         * Returns a copy with the new id; type is kept.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    /**
     * Only data needs supplying; type keeps its fixed failure tag.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixLogoutFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {

        /**
         * requestId and clientError default to null, so only the error kind is required.
         */
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            enum class Type {

                /**
                 * Gson reads and writes this constant as client_error.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
