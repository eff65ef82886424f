package com.vk.superapp.js.bridge.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.js.bridge.Objects.PlatformsAll

/**
 * Groups the Gson-mapped payloads for the RenteLixAddToFavorites bridge method. The JSON keys come
 * from the SerializedName values, so a changed key breaks the wire format.
 */
object AddToFavorites {

    /**
     * The type is nullable with a default, so an error built without arguments still reports
     * RenteLixAddToFavoritesFailed.
     */
    data class Error(
        @SerializedName("type")
        val type: String? = "RenteLixAddToFavoritesFailed",
        @SerializedName("data")
        val clientError: ClientError? = null
    ) : ErrorContainer {
        /** The error of the default type carrying [data]. */
        constructor(data: ClientError?) : this(clientError = data)
    }

    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAddToFavoritesResult",
        @SerializedName("data")
        val data: Data
    ) : RequestIdAware {
        data class Data(
            @SerializedName("result")
            val result: Boolean,
            @SerializedName("request_id")
            val requestId: String? = null
        )

        /**
         * Returns a copy and leaves this instance unchanged. The request id goes into the nested
         * data, so it is serialized under data.request_id.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(
            data = data.copy(
                requestId = requestId
            )
        )
    }

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String? = null,
    ) : BridgeResponse

    data class Platforms(
        @SerializedName("platforms_all")
        val platformsAll: PlatformsAll? = null
    )
}
