/*
 * Holds the Gson-mapped JSON shapes for one bridge exchange. Parameters are decoded from incoming
 * JSON by parse, and a Response or an Error is built for the reply, each tagged by a default type
 * string. Request ids sit both on the Response and inside its Data.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class StopStepsPermissions {

    data class Response(
        @SerializedName("type") val type: String = "RenteLixStopStepsPermissionsResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {

        /**
         * Returns a copy with only the outer requestId replaced; data.requestId keeps whatever it
         * held.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {

        companion object {
            /**
             * Defaulting runs before validation, so input such as {} gives requestId
             * "default_request_id" instead of failing the check.
             */
            fun parse(data: String): Parameters {
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.validateRequestId()
                return parameters
            }

            // Gson may leave the non-null field unset when the key is absent in the JSON
            private fun Parameters.withDefaultRequestId(): Parameters {
                return if (this.requestId == null) copy(requestId = "default_request_id") else this
            }

            private fun Parameters.validateRequestId() {
                requireNotNull(requestId) { "Value of non-nullable member requestId cannot be\n                        null" }
            }
        }
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixStopStepsPermissionsFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {

        /**
         * requestId and clientError default to null, so a payload can be built from the type
         * alone.
         */
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            /**
             * Only one error kind exists, written to JSON as "client_error".
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }
}
