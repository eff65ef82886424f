/*
 * Models the bridge exchange that requests an email: it parses the incoming request parameters
 * from JSON and defines the success and failure payloads sent back. Parameters.parse runs Gson
 * parsing, replaces a missing request id with a default, and then checks that an id is present.
 * Response carries the sign and email pair and can be stamped with a request id through
 * withRequestId. Error wraps a typed client error.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class GetEmail {

    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {

        companion object {

            /**
             * The order matters: the default is applied before the check, so a JSON body without
             * "request_id" yields "default_request_id" rather than an exception.
             */
            fun parse(data: String): Parameters {
                val parameters = (GsonJsonParser.parseJson(data, Parameters::class.java) as Parameters)
                    .withDefaultRequestId()
                parameters.requireRequestId()
                return parameters
            }

            // Gson may leave non-nullable fields null, so these checks are not redundant
            fun Parameters.withDefaultRequestId(): Parameters =
                if (requestId == null) copy(requestId = "default_request_id") else this

            fun Parameters.requireRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    /**
     * requestId may stay null until withRequestId supplies one.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixGetEmailResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        data class Data(
            @SerializedName("sign") val sign: String,
            @SerializedName("email") val email: String,
            @SerializedName("request_id") val requestId: String?
        )

        /**
         * Only the outer requestId is replaced; the copy keeps the requestId inside Data
         * unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    /**
     * Failure counterpart of Response, sent with the type "RenteLixGetEmailFailed".
     */
    data class Error(
        @SerializedName("type") private val type: String = "RenteLixGetEmailFailed",
        @SerializedName("data") private val data: Data
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") private val type: Type,
            @SerializedName("request_id") private val requestId: String? = null,
            @SerializedName("client_error") private val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            /**
             * CLIENT_ERROR is the only constant, and Gson writes it as "client_error".
             */
            enum class Type {

                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
