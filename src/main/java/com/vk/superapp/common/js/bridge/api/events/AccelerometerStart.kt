/*
 * Defines the messages for starting the accelerometer from the web app. Parse turns incoming JSON
 * into Parameters, filling in a missing request id and validating the refresh rate. Response and
 * Error describe the success and failure replies, each tagged with a type string naming the event.
 */
package com.vk.superapp.common.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal class AccelerometerStart {

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String,
        @SerializedName("refresh_rate")
        val refreshRate: Float? = null
    ) : BridgeResponse {

        // Gson bypasses Kotlin null safety, so the non-null fields are checked explicitly after parsing.
        private fun withDefaultRequestId(): Parameters =
            if (requestId == null) copy(requestId = "default_request_id") else this

        /**
         * Throws IllegalArgumentException if the request id is null; parse calls it only after
         * withDefaultRequestId has run.
         */
        private fun checkRequestId() {
            if (requestId == null) {
                throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
            }
        }

        /**
         * The refresh rate is optional, but when present it must lie between 20.0 and 1000.0
         * inclusive: 20.0 and 1000.0 pass, 19.5 or 1500.0 throw IllegalArgumentException, and null
         * skips the check.
         */
        private fun checkRefreshRate() {
            if (refreshRate != null && (refreshRate < 20.0 || refreshRate > 1000.0)) {
                throw IllegalArgumentException("Value refreshRate cannot be less than 20.0 or\n                            more than 1000.0")
            }
        }

        companion object {
            /**
             * Order matters: Gson fills the fields, a missing request id becomes
             * "default_request_id", and then both checks run. A bad refresh rate throws instead of
             * returning, and malformed JSON makes Gson throw.
             */
            fun parse(data: String): Parameters {
                val parameters = Gson().fromJson(data, Parameters::class.java).withDefaultRequestId()
                parameters.checkRequestId()
                parameters.checkRefreshRate()
                return parameters
            }
        }
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAccelerometerStartResult",
        @SerializedName("data")
        val data: Data,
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
         * Replaces only the top-level request id; the copy inside Data is unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    /**
     * Failure reply sent with "RenteLixAccelerometerStartFailed" as its type; the payload carries
     * the reason and an optional client error.
     */
    data class Error(
        @SerializedName("type")
        val type: String = "RenteLixAccelerometerStartFailed",
        @SerializedName("data")
        val data: Data,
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
             * CLIENT_ERROR is the only failure kind, and Gson writes it as "client_error" because
             * of its annotation.
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
