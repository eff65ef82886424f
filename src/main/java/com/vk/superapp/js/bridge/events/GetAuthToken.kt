/*
 * Groups the Gson-mapped payloads of one bridge event: the incoming parameters, the success
 * response, the error body and a platforms holder. A reply is built as a Response wrapping Data,
 * and withRequestId then tags it by copying both layers, so the request id sits inside the data
 * object and not at the top level. Error and Response each default their type string, so callers
 * usually supply only the payload fields.
 */
package com.vk.superapp.js.bridge.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.AuthError
import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.js.bridge.Objects.PlatformsAll

class GetAuthToken {
    /**
     * Both error fields default to null, and Gson with default settings leaves null fields out of
     * the JSON.
     */
    data class Error(
        @SerializedName("type")
        private val type: String? = "RenteLixAccessTokenFailed",
        @SerializedName("auth_error")
        private val authError: AuthError? = null,
        @SerializedName("client_error")
        private val clientError: ClientError? = null
    ) : ErrorContainer

    /**
     * Only appId is required; the other fields stay null when absent from the request.
     */
    data class Parameters(
        @SerializedName("app_id")
        internal val appId: Int,
        @SerializedName("scope")
        internal val scope: String? = null,
        @SerializedName("redirect_url")
        private val redirectUrl: String? = null,
        @SerializedName("request_id")
        internal val requestId: String? = null
    ) : BridgeResponse

    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixAccessTokenReceived",
        @SerializedName("data")
        private val data: Data
    ) : RequestIdAware {
        /**
         * Data classes are immutable, so the id is set by copying Data and then the outer
         * Response; the receiver is unchanged, and a repeated call replaces any earlier id.
         */
        override fun withRequestId(requestId: String): Response =
            copy(data = data.copy(requestId = requestId))

        data class Data(
            @SerializedName("access_token")
            private val accessToken: String,
            @SerializedName("scope")
            private val scope: String? = null,
            @SerializedName("expires")
            private val expires: Int? = null,
            @SerializedName("status")
            private val status: Boolean? = null,
            @SerializedName("request_id")
            private val requestId: String? = null
        )
    }

    data class Platforms(
        @SerializedName("platforms_all")
        private val platformsAll: PlatformsAll? = null
    )
}
