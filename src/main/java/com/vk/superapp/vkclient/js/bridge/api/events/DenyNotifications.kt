/*
 * Defines the message shapes for one bridge call: Parameters is read from a JSON string carrying
 * request_id, Response wraps a boolean result, and Error wraps a client-error payload. fromJson
 * parses with GsonJsonParserB, fills a missing request_id and then checks it, in that order.
 * Response and Error each carry a fixed default type string, and a Response can be re-tagged with
 * a request id through withRequestId.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import app.hash.GsonJsonParserB
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class DenyNotifications {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        companion object {

            fun fromJson(data: String): Parameters {
                // Defaults are applied before validate, so a JSON body without request_id yields
                // default_request_id rather than an exception.
                val param: Parameters = withDefaults(GsonJsonParserB.parseJson(data, Parameters::class.java))
                validate(param)
                return param
            }

            // Gson bypasses Kotlin null-safety, so a missing request_id arrives as null.
            @Suppress("SENSELESS_COMPARISON")
            fun withDefaults(parameters: Parameters): Parameters {
                return if (parameters.requestId == null) parameters.copy(requestId = "default_request_id") else parameters
            }

            fun validate(parameters: Parameters) {
                requireNotNull(parameters.requestId) {
                    "Value of non-nullable member " +
                            "requestId " +
                            "cannot be\n                        null"
                }
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixDenyNotificationsResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        override fun withRequestId(requestId: String): RequestIdAware {
            // copy keeps type and data and replaces only the top-level requestId; Data.requestId
            // is left as it was.
            return this.copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixDenyNotificationsFailed",
        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: Responses.ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            @Suppress("EnumEntryName")
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
