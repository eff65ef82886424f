/*
 * Describes the JSON messages of an ad-loading bridge event: the request parameters, a success
 * response and a failure payload. Gson parses the parameters, a null request id is swapped for a
 * default, and the result is then checked. A response is re-stamped with a request id through
 * withRequestId, while errors name their kind through a serialized enum.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class LoadAds {
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {
        companion object {
            /**
             * Gson can leave this non-nullable field null when the key is absent, so a missing id
             * becomes "default_request_id".
             */
            fun Parameters.withDefaultRequestId(): Parameters = if (requestId == null) copy(requestId = "default_request_id") else this

            fun Parameters.validateRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }

            fun fromJson(data: String) = GsonJsonParser.parseJson(data, Parameters::class.java).withDefaultRequestId().apply { validateRequestId() }
        }
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixLoadAds",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {
        /**
         * Only the top-level request id changes in the copy; the one inside Data keeps its value.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("load") val load: Boolean? = null,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixLoadAdsFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            enum class Type {
                /**
                 * Written to JSON as "client_error" rather than the constant's name.
                 */
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
