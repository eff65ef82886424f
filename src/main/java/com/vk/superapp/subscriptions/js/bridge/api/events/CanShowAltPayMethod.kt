/*
 * Models the bridge event that asks whether an alternative payment method can be shown: incoming
 * parameters parsed from JSON, a success response carrying a boolean result, and an error payload.
 * parse turns the raw data string into Parameters and substitutes a default request id when the
 * field is absent. Response can be re-stamped with the request id of the call it answers.
 */
package com.vk.superapp.subscriptions.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

object CanShowAltPayMethod {
    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {
        companion object {
            fun parse(data: String): Parameters {
                // Gson fills fields without Kotlin's null checks, so a JSON object lacking
                // request_id yields a null requestId here, and the default is applied before the
                // check runs.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.requireRequestId()
                return parameters
            }

            // Gson can leave requestId null despite its non-null type
            private fun Parameters.withDefaultRequestId(): Parameters {
                val defaultRequestId = "default_request_id"
                return when (requestId) {
                    null -> copy(requestId = defaultRequestId)
                    else -> this
                }
            }

            private fun Parameters.requireRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixCanShowAltPayMethodResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        /**
         * Returns a copy carrying the given id and leaves the original response unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixCanShowAltPayMethodFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
