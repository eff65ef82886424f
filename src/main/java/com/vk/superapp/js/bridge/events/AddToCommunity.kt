/*
 * Gson-mapped bridge payloads for adding an app to a community. They cover the request's
 * parameters, a success response carrying the group id, and an error wrapping a client error.
 */
package com.vk.superapp.js.bridge.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.js.bridge.Objects.PlatformsAll

class AddToCommunity {

    data class Platforms(
        @SerializedName("platforms_all")
        val platformsAll: PlatformsAll? = null
    )

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String? = null
    ) : BridgeResponse

    /**
     * The type defaults to a fixed result name, so callers normally set only data.
     */
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAddToCommunityResult",
        @SerializedName("data")
        val data: Data
    ) : RequestIdAware {

        data class Data(
            @SerializedName("group_id")
            val groupId: Long,
            @SerializedName("request_id")
            val requestId: String? = null
        )

        /**
         * Builds a new response whose nested data carries the request id; the original instance is
         * left unchanged because data classes are copied.
         */
        override fun withRequestId(requestId: String): RequestIdAware {
            return copy(data = data.copy(requestId = requestId))
        }
    }

    /**
     * Unlike Response, the type here is nullable, and a null clientError leaves data empty.
     */
    data class Error(
        @SerializedName("type")
        val type: String? = "RenteLixAddToCommunityFailed",
        @SerializedName("data")
        val clientError: ClientError? = null
    ) : ErrorContainer
}
