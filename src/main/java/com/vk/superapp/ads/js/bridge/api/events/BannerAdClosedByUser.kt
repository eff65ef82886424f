/*
 * Models a Gson-serialized response reporting that a user closed a banner ad. It carries a fixed
 * type tag, a data block with the banner's size and layout, and a request id.
 */
package com.vk.superapp.ads.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.RequestIdAware

internal class BannerAdClosedByUser {
    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixBannerAdClosedByUser",

        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?
    ) : RequestIdAware {

        /**
         * copy keeps the type and data and swaps only the outer request id. The id inside Data is
         * left unchanged.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

        /**
         * The nullable fields default to null. Gson skips null fields by default, so unset fields
         * are left out of the JSON.
         */
        data class Data(
            @SerializedName("banner_width")
            private val bannerWidth: Int,
            @SerializedName("banner_height")
            private val bannerHeight: Int,
            @SerializedName("banner_location")
            private val bannerLocation: String,
            @SerializedName("layout_type")
            private val layoutType: String,
            @SerializedName("banner_align")
            private val bannerAlign: String? = null,
            @SerializedName("height_type")
            private val heightType: String? = null,
            @SerializedName("orientation")
            private val orientation: String? = null,
            @SerializedName("request_id")
            private val requestId: String?
        )

    }
}
