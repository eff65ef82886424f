/*
 * Groups the Gson models for the RenteLixAuthPauseRequests bridge event: the incoming Parameters,
 * the result Response and the Error reply. Parameters.parse deserializes JSON, substitutes a
 * default request id when Gson left it null, and then validates. Response carries a request id
 * both at top level and inside its data, and withRequestId replaces only the top-level one. The
 * error payload's only type is client_error.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class AuthPauseRequests {

    /**
     * Error event of RenteLixAuthPauseRequests.
     */
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixAuthPauseRequestsFailed",
        @SerializedName("data")
        val data: AuthPauseRequests.Error.Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type")
            val type: Type,
            @SerializedName("request_id")
            val requestId: String? = null,
            @SerializedName("client_error")
            val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {
            /**
             * Specifies which type of error was caused.
             */
            enum class Type {
                /**
                 * Serialized to JSON as "client_error" instead of the enum constant name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }

    /**
     * Parameters of RenteLixAuthPauseRequests.
     */
    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,
    ) : BridgeResponse {

        // Gson may leave requestId null despite its non-null type
        private fun withDefaults(): Parameters {
            // For input {} the copy yields requestId = "default_request_id", so the later validate
            // call passes.
            return if (requestId == null) copy(requestId = "default_request_id") else this
        }

        private fun validate() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {
            fun parse(data: String): Parameters {
                // withDefaults must run before validate, since validate throws
                // IllegalArgumentException on a null requestId.
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaults()
                parameters.validate()
                return parameters
            }
        }
    }

    /**
     * Result event of RenteLixAuthPauseRequests.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAuthPauseRequestsResult",
        @SerializedName("data")
        val data: AuthPauseRequests.Response.Data,
        @SerializedName("request_id")
        val requestId: String?,
    ) : RequestIdAware {

        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String?,
        )

        /**
         * Only the top-level requestId changes, and data.requestId keeps its old value; copy
         * returns a new Response and leaves this one untouched.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(requestId = requestId)
        }
    }
}
