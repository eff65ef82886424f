/*
 * Gson payload for a market carousel click that, unlike its neighbours, implements no event type
 * interface.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketBlockCarouselClickItem(
    @SerializedName("type") val type: Type
) {
    enum class Type {
        @SerializedName("item_click")
        ITEM_CLICK,

        @SerializedName("show_all_click")
        SHOW_ALL_CLICK
    }
}
