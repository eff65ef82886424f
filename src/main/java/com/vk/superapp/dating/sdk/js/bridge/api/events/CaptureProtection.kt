/*
 * Defines the Gson JSON shapes for a capture-protection bridge event: incoming Parameters, a
 * success Response and a failure Error. Parameters.parse decodes the raw string, fills a missing
 * request_id with a fixed default, then passes the result through validate. Response and Error
 * take their type tag from default constructor values, and Response can be re-stamped with a
 * request id through withRequestId.
 */
package com.vk.superapp.dating.sdk.js.bridge.api.events

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class CaptureProtection {
    @Keep
    data class Parameters(
        @SerializedName("should_protect") val shouldProtect: Boolean,
        @SerializedName("request_id") val requestId: String?
    ) : BridgeResponse {
        internal companion object {
            private fun Parameters.withDefaultRequestId(): Parameters {
                // Only a null id is replaced, through a copy. For example, {"should_protect":true}
                // gets requestId "default_request_id", while a supplied id is kept.
                return if (requestId == null) { copy(requestId = "default_request_id") } else this
            }

            private fun Parameters.validate(): Parameters {
                return this
            }

            fun parse(data: String): Parameters {
                // A JSON syntax error throws from fromJson before the defaulting step runs.
                return Gson().fromJson(data, Parameters::class.java).withDefaultRequestId().validate()
            }
        }
    }

    @Keep
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixCaptureProtectionResult",
        @SerializedName("data")
        val data: Data,
        @SerializedName("request_id")
        val requestId: String?
    ) : RequestIdAware {

        @Keep
        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?
        )

        /**
         * copy keeps type and data, so only the outer request_id changes and data.requestId stays
         * as it was built.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(requestId = requestId)
        }
    }

    @Keep
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixCaptureProtectionFailed",
        @SerializedName("data")
        val data: Data
    ) : ErrorContainer {

        @Keep
        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            @Keep
            enum class Type {
                /**
                 * Gson writes this constant as "client_error" instead of the constant's name.
                 */
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}
