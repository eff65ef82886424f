/*
 * Models one bridge event as three payloads: request parameters built from a JSON string, a
 * success response with optional contact fields, and a failure wrapper. fromJson parses, then
 * fills in a missing request id, then checks it, so an absent request_id yields the fallback id
 * instead of an exception. A request id is attached to a response afterwards through
 * withRequestId, which returns a new copy.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

public object OpenContacts {

    public data class Parameters(

        @SerializedName("request_id")
        val requestId: String

    ) : BridgeResponse {

        public companion object {
            /**
             * The cast throws if the parser returns null or an object of another type; otherwise
             * the result is defaulted and checked before it is returned.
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
        val type: String = "RenteLixOpenContactsResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?

    ) : RequestIdAware {

        /**
         * Every contact field defaults to null, so any subset can be sent; requestId has no
         * default and must be passed, though it may be null.
         */
        public data class Data(

            @SerializedName("phone")
            val phone: String? = null,

            @SerializedName("first_name")
            val firstName: String? = null,

            @SerializedName("last_name")
            val lastName: String? = null,

            @SerializedName("request_id")
            val requestId: String?

        )

        /**
         * Only the top-level request id changes; data.requestId keeps the value it was built with.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    public data class Error(

        @SerializedName("type")
        val type: String = "RenteLixOpenContactsFailed",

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
             * The one failure kind, written to JSON as "client_error".
             */
            public enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
