/*
 * Declares the Gson-mapped shapes for one bridge method: a Parameters object, a success Response
 * and an Error wrapper, each field bound to its JSON key by SerializedName. Response and Error set
 * their "type" field by default to fixed strings, so callers usually pass only data and request
 * ids. Response implements RequestIdAware, so a request id can be attached after the response is
 * built. Error has exactly one kind, the client error.
 */
package com.vk.superapp.health.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

internal object ShowVKRunNotification {

    /**
     * Only requestId is required. Every other field is nullable and defaults to null, so a
     * Parameters can be built from the request id alone.
     */
    data class Parameters(
        @SerializedName("request_id") val requestId: String,
        @SerializedName("method_status") val methodStatus: Boolean? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("target") val target: Int? = null,
        @SerializedName("image") val image: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null,
    ) : BridgeResponse {
        /**
         * The empty companion object gives code a place to declare extension functions on
         * Parameters.Companion.
         */
        companion object
    }

    data class Response(
        @SerializedName("type") val type: String = "RenteLixShowVKRunNotificationResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?,
    ) : RequestIdAware {
        /**
         * copy replaces only the outer requestId and keeps type and data. The requestId inside
         * Data is left as it was.
         */
        override fun withRequestId(requestId: String): Response = copy(requestId = requestId)

        /**
         * The four status fields default to null. requestId has no default, so it must be passed,
         * though it may be null.
         */
        data class Data(
            @SerializedName("is_feature_available") val isFeatureAvailable: Boolean? = null,
            @SerializedName("result") val result: Boolean? = null,
            @SerializedName("is_showing") val isShowing: Boolean? = null,
            @SerializedName("id") val id: String? = null,
            @SerializedName("request_id") val requestId: String?,
        )
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixShowVKRunNotificationFailed",
        @SerializedName("data") val data: Data,
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: ClientError? = null,
        ) : ErrorContainer.ErrorPayload {

            enum class Type {
                /**
                 * Gson writes this constant as "client_error" rather than "CLIENT_ERROR".
                 */
                @SerializedName("client_error")
                CLIENT_ERROR
            }
        }
    }
}
