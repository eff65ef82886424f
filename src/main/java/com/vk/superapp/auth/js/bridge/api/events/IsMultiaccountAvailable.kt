/*
 * Models the JSON messages of a bridge call that reports whether multiple accounts are available.
 * Incoming parameters carrying a request id are read from a JSON string with Gson, given a
 * fallback id when it is absent, and then checked. The Response and Error classes are shaped by
 * their SerializedName annotations, and each carries a fixed default type string.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class IsMultiaccountAvailable {
    data class Parameters(
        @SerializedName("request_id")
        private val requestId: String
    ): BridgeResponse {
        companion object {
            /**
             * The default is filled in before validation, so JSON without request_id yields the
             * fallback id rather than an exception.
             */
            fun parse(data: String): Parameters {
                val parameters = Gson().fromJson(data, Parameters::class.java)
                    .withDefaultRequestId()

                parameters.validate()

                return parameters
            }
        }

        /**
         * Gson bypasses Kotlin null checks, so requestId can be null here despite its type; copy
         * changes only that field.
         */
        private fun withDefaultRequestId(): Parameters = when (requestId) {
            null -> copy(requestId = "default_request_id")
            else -> this
        }

        // Gson can leave non-nullable fields null, so check explicitly
        private fun validate() {
            if (requestId == null)
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
        }
    }

    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixIsMultiaccountAvailableResult",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?
    ): RequestIdAware {
        /**
         * Returns a copy with the given request id, leaving this response and its type string
         * unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("is_available")
            private val isAvailable: Boolean,
            @SerializedName("request_id")
            private val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixIsMultiaccountAvailableFailed",
        @SerializedName("data")
        private val data: Data
    ): ErrorContainer {
        data class Data(
            @SerializedName("type")
            private val type: Type,
            @SerializedName("request_id")
            private val requestId: String? = null,
            @SerializedName("client_error")
            private val clientError: ClientError? = null
        ): ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * Serialized as client_error instead of the constant's name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
