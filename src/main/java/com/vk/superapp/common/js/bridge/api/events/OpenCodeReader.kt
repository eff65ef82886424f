/*
 * Defines the JSON shapes a bridge exchanges for the open-code-reader event: Parameters read from
 * the incoming request, a Response that carries the scanned code, and an Error for client
 * failures. Gson maps each field by its SerializedName. The type strings have defaults, so callers
 * only fill in data and the request id. Parameters.fromJson parses the JSON, then fills in a
 * default request id, then validates.
 */
package com.vk.superapp.common.js.bridge.api.events

import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

public class OpenCodeReader {

    public data class Response(
        @SerializedName("type")
        val type: String = "RenteLixOpenCodeReaderResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        /**
         * Returns a copy with only requestId replaced, so type and data keep their values.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        data class Data(
            @SerializedName("code_data")
            val codeData: String? = null,
            @SerializedName("request_id")
            val requestId: String?
        )
    }

    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixOpenCodeReaderFailed",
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
                 * Gson reads and writes this constant as the string client_error rather than the
                 * enum name.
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
            // Gson may leave the non-nullable field null, so it is checked at runtime
            fun Parameters.withDefaultRequestId(): Parameters = when (requestId) {
                // A request_id that is absent from the JSON becomes this fixed string instead of
                // causing a failure.
                null -> copy(requestId = "default_request_id")
                else -> this
            }

            fun Parameters.validate() {
                if (requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }

            /**
             * The companion's extension functions are in scope here, so the chain runs on the
             * newly parsed object in order.
             */
            fun fromJson(data: String): Parameters = GsonJsonParser.parseJson(data, Parameters::class.java)
                .withDefaultRequestId()
                .apply { validate() }
        }
    }
}
