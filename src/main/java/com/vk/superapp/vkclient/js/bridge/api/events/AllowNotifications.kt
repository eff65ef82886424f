/*
 * Defines the JSON shapes for an allow-notifications bridge exchange: incoming request parameters,
 * a success response and an error payload. Parameters.fromJson parses a string with
 * GsonJsonParserB, fills in a fallback request id when the parsed field is null, then runs
 * validate, so callers get an object with a request id set. Response implements RequestIdAware by
 * returning a copy that carries the given request id. Error wraps a typed Data payload.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import app.hash.GsonJsonParserB
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class AllowNotifications {

    data class Parameters(
        /**
         * Identifier of the request.
         */
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {
        companion object {
            fun fromJson(data: String): Parameters {
                // Defaulting must run before validate; in the reverse order a missing request_id
                // key would throw instead of being replaced.
                val parameters = GsonJsonParserB.parseJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.validate()
                return parameters
            }

            // Gson may leave the non-nullable field null when the key is absent.
            fun Parameters.withDefaultRequestId(): Parameters {
                // Example: JSON {} parses with requestId null, so a copy with "default_request_id"
                // is returned; {"request_id":"7"} returns the same instance.
                return if (requestId != null) this else copy(requestId = "default_request_id")
            }

            fun Parameters.validate() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    data class Response(
        /**
         * Defaults to RenteLixAllowNotificationsResult.
         */
        @SerializedName("type")
        val type: String = "RenteLixAllowNotificationsResult",

        /**
         * An object containing data to be transferred.
         */
        @SerializedName("data")
        val data: Data,

        @SerializedName("request_id")
        val requestId: String?,
    ) : RequestIdAware {
        /**
         * The data class copy keeps type and data unchanged and replaces only the request id.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result")
            val result: Boolean,

            @SerializedName("request_id")
            val requestId: String?
        )
    }

    /**
     * The type tag defaults to a fixed failure string, so only data differs between errors.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixAllowNotificationsFailed",

        @SerializedName("data") val data: Data
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type") val type: Type,

            @SerializedName("request_id") val requestId: String? = null,

            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * The annotation makes Gson read and write this constant as "client_error" rather
                 * than as its Kotlin name.
                 */
                @SerializedName("client_error") CLIENT_ERROR,
            }
        }
    }
}
