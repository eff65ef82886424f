/*
 * Defines the JSON shapes for a bridge request asking whether libverify is supported: an incoming
 * Parameters message, a success Response and an Error. Incoming JSON goes through
 * Parameters.fromJson, which parses with Gson, fills in a missing request_id and then validates.
 * Response and Error carry fixed default type strings. Response's request id is set afterwards
 * through withRequestId.
 */
package com.vk.superapp.libverify.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class LibverifySupported {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {
        companion object {
            // Gson may leave requestId null despite the non-null type
            @JvmStatic
            fun withDefaultRequestId(parameters: Parameters) = when (parameters.requestId) {
                // A null id is replaced through copy, leaving the input instance unchanged; a
                // present id returns the same object.
                null -> parameters.copy(
                    requestId = "default_request_id"
                )
                else -> parameters
            }

            @JvmStatic
            fun validate(parameters: Parameters) {
                requireNotNull(parameters.requestId) {
                    """Value of non-nullable member requestId cannot be
                        null"""
                }
            }

            /**
             * Defaulting runs before validate, so JSON without request_id yields the default id
             * instead of an exception.
             */
            fun fromJson(data: String) = withDefaultRequestId(Gson().fromJson(data, Parameters::class.java))
                .apply(::validate)
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String =
            "RenteLixLibverifySupportedResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {
        data class Data(
            @SerializedName("supported")
            val supported: Boolean,
            @SerializedName("version")
            val version: Int,
            @SerializedName("request_id")
            val requestId: String?
        )

        /**
         * Returns a new Response with only requestId replaced; type and data are kept as they
         * were.
         */
        override fun withRequestId(requestId: String) = copy(
            requestId = requestId
        )
    }

    data class Error(
        @SerializedName("type")
        val type: String =
            "RenteLixLibverifySupportedFailed",
        @SerializedName("data")
        val data: Data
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
                 * Serialized as client_error, matching the snake_case names of the other fields.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
