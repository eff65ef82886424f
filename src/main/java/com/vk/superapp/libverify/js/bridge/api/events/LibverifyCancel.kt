/*
 * Groups the JSON shapes for a cancel call over the bridge. Parameters is parsed from incoming
 * JSON, Response carries a boolean result, and Error reports a client error. Parsing fills in a
 * missing request_id before the null check runs.
 */
package com.vk.superapp.libverify.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class LibverifyCancel {
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object {
            /**
             * Order matters here: the default is substituted before validate runs, so input {}
             * parses to requestId default_request_id instead of throwing.
             */
            fun fromJson3(data: String) = withDefaultRequestId(Gson().fromJson(data, Parameters::class.java))
                .also(::validate)

            // Gson may leave the non-nullable field null when the key is absent
            private fun withDefaultRequestId(parameters: Parameters): Parameters {
                return if (parameters.requestId == null) parameters.copy(requestId = "default_request_id") else parameters
            }

            private fun validate(parameters: Parameters) {
                if (parameters.requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    /**
     * type defaults to the success tag, and requestId may start as null and be set later through
     * withRequestId.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixLibverifyCancelResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {
        data class Data(
            @SerializedName("result") val result: Boolean,
            @SerializedName("request_id") val requestId: String?
        )

        /**
         * Returns a copy with only the top-level requestId replaced; Data.requestId keeps its own
         * value.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixLibverifyCancelFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {
        /**
         * Both optional fields default to null, so an error can be built from its type alone.
         */
        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * The annotation makes Gson write client_error rather than the enum constant's
                 * name.
                 */
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
