/*
 * Describes how a banner ad is laid out and placed on screen, built either from a JSON object or
 * from a shared default. fromJson reads each key with a fallback that matches the DEFAULT
 * instance, so a JSON object with no keys gives an equal value. centerIfUnspecified resolves an
 * unspecified alignment to CENTER before the data is used.
 */
package com.vk.superapp.api.dto.ad

import com.vk.core.util.EventResult
import org.json.JSONObject

data class BannerAdUiData(
    val layoutType: LayoutType,
    val landscapeLayoutType: LayoutType,
    val bannerLocation: BannerLocation,
    val bannerAlign: BannerAlign,
    val canClose: Boolean
) {
    enum class LayoutType {
        RESIZE, OVERLAY
    }
    enum class BannerLocation {
        TOP, BOTTOM
    }
    enum class BannerAlign {
        LEFT, CENTER, RIGHT, UNSPECIFIED
    }

    companion object {
        fun getDefault() = DEFAULT
        private val DEFAULT: BannerAdUiData = BannerAdUiData(
            layoutType = LayoutType.RESIZE,
            landscapeLayoutType = LayoutType.RESIZE,
            bannerLocation = BannerLocation.BOTTOM,
            bannerAlign = BannerAlign.UNSPECIFIED,
            canClose = true
        )

        fun fromJson(json: JSONObject): BannerAdUiData {
            // Each enum field goes through EventResult.parseEnum, which is given the same fallback
            // that DEFAULT uses.
            val layoutType: LayoutType = EventResult.parseEnum(json.optString("layout_type"), LayoutType.RESIZE)

            val bannerLocation: BannerLocation =
                EventResult.parseEnum(json.optString("banner_location"), BannerLocation.BOTTOM)

            val bannerAlign: BannerAlign =
                EventResult.parseEnum(json.optString("banner_align"), BannerAlign.UNSPECIFIED)

            val canClose: Boolean = json.optBoolean("can_close", true)

            // layoutType fills both layout slots, because the JSON has no separate landscape key.
            return BannerAdUiData(layoutType, layoutType, bannerLocation, bannerAlign, canClose)
        }

        /**
         * For example, an alignment of UNSPECIFIED yields a copy with CENTER, while LEFT returns
         * the same instance unchanged.
         */
        fun centerIfUnspecified(bannerAdUiData: BannerAdUiData): BannerAdUiData =
            if (bannerAdUiData.bannerAlign == BannerAlign.UNSPECIFIED) {
                bannerAdUiData.copy(bannerAlign = BannerAlign.CENTER)
            } else {
                bannerAdUiData
            }
    }
}
