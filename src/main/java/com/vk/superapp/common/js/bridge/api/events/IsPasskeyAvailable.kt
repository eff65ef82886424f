/*
 * Describes the JSON shapes for the bridge event that asks whether a passkey is available. The
 * incoming JSON string is turned into Parameters by fromJson, which parses it with Gson, puts in a
 * fixed request id when the parsed field is null, and then checks that field. The answer is sent
 * as a Response whose Data holds the is_available flag. Failures are sent as an Error whose
 * payload names a Type and may carry a ClientError. Response can get a new top-level request id
 * through withRequestId, while the id inside Data stays as it was.
 */
package com.vk.superapp.common.js.bridge.api.events

import androidx.annotation.Keep
import app.hash.GsonJsonParser
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

@Keep
internal class IsPasskeyAvailable {

    @Keep
    data class Parameters(
        @SerializedName("request_id") private val requestId: String,
    ) : BridgeResponse {
        companion object {
            /**
             * Runs three steps in a fixed order: Gson parse, then default substitution, then the
             * null check. The check therefore runs on the value that already has the default
             * applied.
             */
            fun fromJson(data: String): Parameters = GsonJsonParser.parseJson(data, Parameters::class.java)
                .withDefaultRequestId()
                .also { it.checkRequestId() }

            // Gson may leave the field null even though the type is non-nullable
            private fun Parameters.withDefaultRequestId() = if (requestId == null) {
                copy(requestId = "default_request_id")
            } else {
                this
            }

            private fun Parameters.checkRequestId() {
                if (requestId == null) {
                    throw IllegalArgumentException(
                        "Value of non-nullable member requestId cannot be\n                        null"
                    )
                }
            }
        }
    }

    @Keep
    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixIsPasskeyAvailableResult",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id") private val requestId: String?,
    ) : RequestIdAware {
        /**
         * Returns a copy with a new top-level request_id and leaves Data, including its own
         * request_id, untouched.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(
            requestId = requestId
        )

        @Keep
        data class Data(
            @SerializedName("is_available")
            private val isAvailable: Boolean,
            @SerializedName("request_id")
            private val requestId: String?,
        )
    }

    @Keep
    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixIsPasskeyAvailableFailed",
        @SerializedName("data")
        private val data: Data,
    ) : ErrorContainer {

        @Keep
        data class Data(
            @SerializedName("type")
            private val type: Type,
            @SerializedName("request_id")
            private val requestId: String? = null,
            @SerializedName("client_error")
            private val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            /**
             * The only error kind here is CLIENT_ERROR, which is written to JSON as client_error.
             */
            @Keep
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }

}
