/*
 * Gson models for the became-interactive bridge event: incoming Parameters carrying a request id,
 * a success Response and an Error payload. Parameters.parse deserializes with a new Gson instance,
 * swaps in a default id when the field came back null, then validates the result.
 */
package com.vk.superapp.core.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class BecameInteractive {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        companion object {
            /**
             * Because withDefaultRequestId runs first, validate only ever sees a non-null id; for
             * example, the input {} yields requestId default_request_id.
             */
            fun parse(data: String): Parameters {
                return withDefaultRequestId(Gson().fromJson(data, Parameters::class.java)).apply {
                    validate(this)
                }
            }

            // Gson may leave the non-null field unset, so fall back to a default id.
            private fun withDefaultRequestId(parameters: Parameters): Parameters {
                return if (parameters.requestId == null) {
                    Parameters(requestId = "default_request_id")
                } else {
                    parameters
                }
            }

            private fun validate(parameters: Parameters) = parameters.run { if (requestId == null) throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null") }
        }
    }

    /**
     * type defaults to RenteLixBecameInteractiveResult, and requestId is nullable both here and
     * inside Data.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixBecameInteractiveResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {
        /**
         * Replaces only the top-level requestId in the copy; data.requestId keeps its old value.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(requestId = requestId)
        }

        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )
    }

    /**
     * type defaults to RenteLixBecameInteractiveFailed, so callers normally pass only data.
     */
    data class Error(
        @SerializedName("type") val type: String = "RenteLixBecameInteractiveFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {

        /**
         * Error payload reported under the RenteLixBecameInteractiveFailed type; requestId and
         * clientError are optional and default to null.
         */
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            /**
             * Through SerializedName, Gson writes and reads CLIENT_ERROR as client_error.
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
