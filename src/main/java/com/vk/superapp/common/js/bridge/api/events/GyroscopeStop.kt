/*
 * Describes the JSON shapes for the gyroscope-stop bridge event. Parameters is read from an
 * incoming JSON string, and Response and Error are written back using the keys given in their
 * SerializedName annotations. The fromJson method parses the string, puts in a fixed request id
 * when Gson left it null, and then checks it. Response carries a request id at its top level,
 * which withRequestId can replace, and also one inside its Data payload. Error wraps a payload
 * with a Type and an optional ClientError, and the Keep annotations protect these reflectively
 * used classes from shrinking.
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
internal class GyroscopeStop {

    @Keep
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
    ) : BridgeResponse {
        companion object {
            /**
             * Parses with Gson, swaps a null request id for the string "default_request_id", and
             * only then runs the null check, so the check sees the copy that already has the
             * default applied.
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
        private val type: String = "RenteLixGyroscopeStopResult",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id") private val requestId: String?,
    ) : RequestIdAware {
        /**
         * Builds a copy where only the top-level request id changes; the request id inside Data
         * stays as it was when the response was built.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(
            requestId = requestId
        )

        @Keep
        data class Data(
            @SerializedName("result")
            private val result: Boolean,
            @SerializedName("request_id")
            private val requestId: String?,
        )
    }

    @Keep
    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixGyroscopeStopFailed",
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
            @Keep
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }

}
