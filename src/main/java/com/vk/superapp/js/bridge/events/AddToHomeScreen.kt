/*
 * Declares the Gson-mapped payloads for the RenteLixAddToHomeScreen bridge method: a result
 * Response, an Error, request Parameters and a Platforms holder. Response implements
 * RequestIdAware, so a caller can build it without an id and stamp one in afterwards.
 */
package com.vk.superapp.js.bridge.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.js.bridge.Objects.PlatformsMobileAndroidOnly

/**
 * Groups the Gson-mapped payloads for RenteLixAddToHomeScreen. Its platform key is
 * platforms_mobile_android_only, unlike the platforms_all key used by AddToFavorites.
 */
object AddToHomeScreen {
    data class Response(
        @SerializedName("type")
        val type: String = "RenteLixAddToHomeScreenResult",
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
         * Returns a new Response with requestId set inside data and leaves this one unchanged. For
         * example, Data(result = true) becomes Data(true, requestId), with type still the default
         * result string.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(
            data = data.copy(
                requestId = requestId
            )
        )
    }

    /**
     * The type defaults to RenteLixAddToHomeScreenFailed. The data stays null unless a ClientError
     * is supplied.
     */
    data class Error(
        @SerializedName("type")
        val type: String? = "RenteLixAddToHomeScreenFailed",
        @SerializedName("data")
        val clientError: ClientError? = null
    ) : ErrorContainer

    data class Parameters(
        @SerializedName("request_id")
        val requestId: String? = null,
    ) : BridgeResponse

    /**
     * The field and its default are both nullable, so Platforms() carries no platform value.
     */
    data class Platforms(
        @SerializedName("platforms_mobile_android_only")
        val platformsMobileAndroidOnly: PlatformsMobileAndroidOnly? = null
    )
}
