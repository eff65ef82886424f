/*
 * Describes the Gson-mapped JSON for a resume-requests bridge event: Parameters holding only
 * request_id, a Response with a boolean result, and an Error carrying a client error.
 * Parameters.parse turns a JSON string into Parameters, fills an absent request_id with a
 * fallback, and then verifies it is non-null. Response keeps one request id at its top level and
 * another inside Data.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

object AuthResumeRequests {

    data class Error(
            @SerializedName("type")
            val type: String = "RenteLixAuthResumeRequestsFailed",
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
            enum class Type {
                /**
                 * The annotation makes the JSON form client_error instead of CLIENT_ERROR.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

    data class Parameters(
            @SerializedName("request_id")
            val requestId: String
    ) : BridgeResponse {
        companion object {
            // Gson ignores Kotlin nullability, so requestId can still be null after parsing
            fun withDefaultRequestId(parameters: Parameters): Parameters {
                // When the JSON omitted request_id, the copy holds default_request_id, so later
                // code sees a non-null value.
                return if (parameters.requestId == null) parameters.copy(requestId="default_request_id")
                else parameters
            }

            fun requireRequestId(parameters: Parameters) {
                requireNotNull(parameters.requestId) { "Value of non-nullable member requestId cannot be\n                        null" }
            }

            fun parse(data: String): Parameters {
                // Gson decoding happens first, then the fallback, then requireRequestId. A parse
                // failure in fromJson propagates to the caller.
                val parameters = withDefaultRequestId(Gson().fromJson(data, Parameters::class.java))
                requireRequestId(parameters)
                return parameters
            }
        }
    }

    data class Response(
            @SerializedName("type")
            val type: String = "RenteLixAuthResumeRequestsResult",
            @SerializedName("data")
            val data: Data,
            @SerializedName("request_id")
            val requestId: String?
    ) : RequestIdAware {
        data class Data(
                @SerializedName("result")
                val result: Boolean,
                @SerializedName("request_id")
                val requestId: String?
        )

        override fun withRequestId(requestId: String): RequestIdAware {
            /**
             * The copy replaces just the top-level requestId and leaves the one nested in Data
             * untouched.
             */
            return copy(requestId = requestId)
        }
    }
}
