/*
 * Holds the JSON shapes for the accelerometer-stop bridge event. Parameters is read from incoming
 * JSON, Response carries a boolean result, and Error carries a client-error payload. fromJson
 * parses the text, fills a missing request_id with a fixed default, and only then checks it for
 * null.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class AccelerometerStop {
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object {
            fun fromJson(data: String): Parameters {
                // The order of the steps matters: orDefault runs before requireRequestId. So input
                // without request_id, such as {}, gets "default_request_id" instead of failing
                // requireNotNull.
                return GsonJsonParser
                    .parseJson(data, Parameters::class.java)
                    .orDefault()
                    .requireRequestId()
            }

            // Gson may leave the non-null field unset, so fall back to a default id
            private fun Parameters.orDefault(): Parameters {
                return if (requestId == null) {
                    copy(requestId = "default_request_id")
                } else {
                    this
                }
            }

            /**
             * requireNotNull throws IllegalArgumentException with this message when requestId is
             * null; otherwise apply returns the same instance.
             */
            private fun Parameters.requireRequestId(): Parameters = apply {
                requireNotNull(requestId) { "Value of non-nullable member requestId cannot be\n" + "                        null" }
            }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixAccelerometerStopResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {
        /**
         * Only the outer request_id is replaced in the copy; data.requestId and type keep their
         * values.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixAccelerometerStopFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * Gson maps this constant to and from "client_error", not the enum name.
                 */
                @SerializedName("client_error") CLIENT_ERROR,
            }
        }
    }
}
