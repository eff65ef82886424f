/*
 * Defines the request and reply shapes for one bridge event. Parameters is read from incoming
 * JSON, while Response and Error are written back with their type tags. Parsing fills a missing
 * request id with a fixed default before running the null check, so the returned Parameters always
 * carries an id. Response receives its final id through withRequestId after it is built.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParser

internal class EnableSwipeBack {
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object {
            /**
             * If parsing leaves request_id null, the result holds the default id instead of
             * failing.
             */
            fun parse(data: String): Parameters {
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
     * Serialized with type "RenteLixEnableSwipeBackResult" unless a caller passes another value.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixEnableSwipeBackResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {
        /**
         * Only the top-level request_id changes; Data.requestId keeps the value it was built with.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }

    /**
     * This is the failure reply. Data.type names the error kind, and client_error carries the
     * details when set.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixEnableSwipeBackFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            /**
             * The enum has a single error kind, which the SerializedName annotation writes to JSON
             * as client_error.
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
