/*
 * Models the JSON messages of a bridge event that sets a payment token: the incoming parameters, a
 * result response and an error. Parameters.fromJson parses the text with Gson, fills in a fixed
 * request id when it is missing, and then validates. Response can be given a request id later
 * through withRequestId. Error wraps a typed payload that carries an optional request id and
 * client error.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import app.hash.GsonJsonParser

object SetPaymentToken {

    /**
     * Serialized as a "type" string plus a "data" payload, and the type defaults to a fixed event
     * name.
     */
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixSetPaymentTokenFailed",

        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * SerializedName makes Gson read and write CLIENT_ERROR as "client_error".
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,

        @SerializedName("token")
        val token: String? = null
    ) : BridgeResponse {
        companion object {
            fun fromJson(data: String): Parameters {
                // The default is filled in before validate runs, so JSON without request_id yields
                // "default_request_id" instead of an exception.
                val params = GsonJsonParser.parseJson(data, Parameters::class.java).withDefaultRequestId()
                params.validate()
                return params
            }

            // Gson may leave the non-nullable field null when it is absent from the JSON
            private fun Parameters.withDefaultRequestId(): Parameters {
                // copy returns a new Parameters with the token unchanged, and an id already
                // present is kept as is.
                return if (requestId == null) this.copy(requestId = "default_request_id") else this
            }

            private fun Parameters.validate() {
                requireNotNull(requestId) { "Value of non-nullable member requestId cannot be\n                        null" }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixSetPaymentTokenResult",

        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {
        /**
         * Returns a copy carrying the given id and leaves the original unchanged. Data.requestId
         * is a separate field that this copy does not update.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,

            @SerializedName("request_id")
            val requestId: String?
        )
    }
}
