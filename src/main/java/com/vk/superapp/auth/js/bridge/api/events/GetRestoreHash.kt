/*
 * Defines the bridge messages for a restore-hash request: the incoming parameters parsed from
 * JSON, and the success and failure payloads sent back. Parameters.parse reads JSON with Gson,
 * puts in a default request id when the field is absent, and then validates. Response can be given
 * a request id later through withRequestId. Error wraps a typed failure payload for the
 * ErrorContainer contract.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

class GetRestoreHash {

    /**
     * Serialized as the success event, whose type defaults to "RenteLixGetRestoreHashReceived".
     */
    data class Response(
        @SerializedName("type") private val type: String = "RenteLixGetRestoreHashReceived",
        @SerializedName("data") private val data: Data,
        @SerializedName("request_id") private val requestId: String?,
    ) : RequestIdAware {

        /**
         * copy keeps type and data and replaces only the outer request_id, so the request_id
         * nested in Data stays as it was.
         */
        override fun withRequestId(requestId: String): RequestIdAware =
            copy(requestId = requestId)

        data class Data(
            @SerializedName("auth_hash") private val authHash: String,
            @SerializedName("request_id") private val requestId: String?,
        )
    }

    data class Parameters(
        @SerializedName("request_id") private val requestId: String,
    ) : BridgeResponse {

        // Gson may leave the non-nullable field null when it is missing from the JSON
        @Suppress("SENSELESS_COMPARISON")
        private fun withDefaultRequestId(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        @Suppress("SENSELESS_COMPARISON")
        private fun validate() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        companion object {
            /**
             * The default is put in before validate runs, so JSON such as {} parses to a request
             * id of "default_request_id" and raises no exception.
             */
            fun parse(data: String): Parameters {
                return Gson()
                    .fromJson(data, Parameters::class.java)
                    .withDefaultRequestId()
                    .also { it.validate() }
            }
        }
    }

    /**
     * Serialized with the type "RenteLixGetRestoreHashFailed" unless a caller passes another.
     */
    data class Error(
        @SerializedName("type") private val type: String = "RenteLixGetRestoreHashFailed",
        @SerializedName("data") private val data: Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") private val type: Type,
            @SerializedName("request_id") private val requestId: String? = null,
            @SerializedName("client_error") private val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * Gson writes and reads this constant as "client_error", not as its Kotlin name.
                 */
                @SerializedName("client_error")
                CLIENT_ERROR,
            }
        }
    }
}
