/*
 * Models one bridge call: parameters read from JSON, a success response that carries a signature
 * and a phone number, and a failure that carries a client error. fromJson parses the input,
 * replaces a null request id with a default and then validates. Response can take a request id
 * later through withRequestId.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

sealed class GetPhoneNumber {

    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {

        companion object {

            private fun Parameters.validate() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }

            private fun Parameters.withDefaultRequestId(): Parameters {
                // Returns a new copy when the id is null; a present id returns this same instance.
                return if (requestId == null) copy(requestId = "default_request_id") else this
            }

            /**
             * Casts the parser result to Parameters, so any other returned type throws; validate
             * runs on the copy that withDefaultRequestId returned.
             */
            fun fromJson(data: String?): Parameters {
                val parameters = (GsonJsonParser.parseJson(data, Parameters::class.java) as Parameters)
                    .withDefaultRequestId()
                parameters.validate()
                return parameters
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixGetPhoneNumberResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?,
    ) : RequestIdAware {

        /**
         * Sign and phone number default to null, so Data can be built with only requestId.
         */
        data class Data(
            @SerializedName("sign")
            val sign: String? = null,
            @SerializedName("phone_number")
            val phoneNumber: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )

        /**
         * Sets only the outer requestId; Data keeps its own requestId unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    data class Error(

        @SerializedName("type")
        val type: String = "RenteLixGetPhoneNumberFailed",

        @SerializedName("data")
        val data: Data,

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

                /**
                 * Gson writes and reads this constant as "client_error".
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
