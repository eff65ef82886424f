/*
 * Models the JSON for a bridge event in two parts: Parameters reads the incoming payload holding
 * request_id, and Error describes the failure reply. Parse reads the string with Gson, swaps a
 * missing request id for a default, then validates the result. Error nests a Data payload carrying
 * a type, an optional request id and an optional client error.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class UserDeactivated {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeResponse {
        companion object {
            // Gson may leave the field null despite the non-null declaration
            fun withDefault(parameters: Parameters) = parameters.copy(
                requestId = parameters.requestId ?: "default_request_id"
            )

            /**
             * require throws IllegalArgumentException when requestId is null, so a caller that
             * skips withDefault gets that failure.
             */
            fun validate(parameters: Parameters) {
                require(parameters.requestId != null) {
                    "Value of non-nullable member requestId cannot be\n                        null"
                }
            }

            /**
             * Since withDefault runs first, a payload without request_id yields
             * "default_request_id" instead of an exception.
             */
            fun parse(data: String): Parameters =
                withDefault(
                    Gson()
                        .fromJson(
                            data,
                            Parameters::class.java
                        )
                )
                    .also { validate(it) }
        }
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixUserDeactivatedFailed",
        @SerializedName("data")
        val data: Data,
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            /**
             * Each constant is written as the string given in its SerializedName, such as
             * "client_error".
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

}
