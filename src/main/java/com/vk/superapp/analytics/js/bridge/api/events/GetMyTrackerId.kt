/*
 * Holds the Gson-mapped request, result and error shapes for a bridge call that asks for a tracker
 * id. Parameters.parse reads JSON into Parameters, replaces a missing request_id with a fixed
 * default, and then checks that it is set. Response wraps the id in Data and can be given a
 * request id later through withRequestId, while Error carries a typed failure with an optional
 * request id and client error.
 */
package com.vk.superapp.analytics.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class GetMyTrackerId {

    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {

        companion object {

            /**
             * The order matters: applyDefaults runs before validate, so for any object Gson
             * returns, requestId is already filled when it is checked. A payload such as {}
             * therefore parses with the default id instead of throwing.
             */
            fun parse(data: String): Parameters {
                return Gson()
                    .fromJson(data, Parameters::class.java)
                    .applyDefaults()
                    .apply { validate() }
            }

            // Gson can leave requestId null despite its non-null type
            private fun Parameters.applyDefaults(): Parameters =
                if (requestId == null) copy(requestId = "default_request_id") else this

            /**
             * This throws IllegalArgumentException on a null requestId, but it only runs after
             * applyDefaults, so the throw is reached only if that step is removed or moved after
             * it.
             */
            private fun Parameters.validate() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixGetByTrackerIdResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

            /**
             * Only the outer requestId is replaced, and data.requestId is carried over unchanged.
             */
            override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

            data class Data(
                @SerializedName("id") val id: String,
                @SerializedName("request_id") val requestId: String?
            )
        }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixGetByTrackerIdFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null
        ) : ErrorContainer.ErrorPayload {
            /**
             * Gson writes this constant as client_error because of its SerializedName, not as the
             * enum's Kotlin name.
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
