/*
 * Describes one bridge event that opens a multiaccount switcher: incoming JSON is parsed into
 * Parameters, and the outcome goes back either as an Error wrapping a typed payload or as a
 * Response carrying a boolean result. Parameters.parse runs Gson, then fills a missing request id,
 * then validates, in that order. Response implements RequestIdAware so a caller can stamp the
 * request id onto it after it is built.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

object OpenMultiaccountSwitcher {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String
    ) : BridgeResponse {

        companion object {
            fun parse(data: String): Parameters {
                // Defaults are applied before validation, so a JSON object without request_id
                // yields the default id rather than an exception.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultValues()
                parameters.validateValues()
                return parameters
            }
        }

        // Gson may leave requestId null despite its non-null type
        private fun withDefaultValues(): Parameters {
            return if (requestId == null) copy(requestId = "default_request_id") else this
        }

        private fun validateValues() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }
    }

    /**
     * The type field defaults to a fixed event name, so callers normally supply only data.
     */
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixOpenMultiaccountSwitcherFailed",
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
            /**
             * Only one error kind exists, and Gson writes it as client_error.
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixOpenMultiaccountSwitcherResult",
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

        /**
         * Replaces only the top-level requestId, while the copy keeps data.requestId as it was.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return this.copy(requestId = requestId)
        }
    }
}
