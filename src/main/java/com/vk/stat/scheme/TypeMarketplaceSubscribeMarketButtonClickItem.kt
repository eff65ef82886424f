/*
 * Holds a marketplace subscribe-button click for Gson: the block involved and whether the user
 * subscribed or unsubscribed.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketplaceSubscribeMarketButtonClickItem(
    @SerializedName("block")
    private val block: TypeMarketplaceBlock? = null,

    @SerializedName("event_type")
    private val eventType: EventType? = null
) {
    enum class EventType {
        /**
         * Written as lowercase strings rather than the constant names.
         */
        @SerializedName("subscribe")
        SUBSCRIBE,
        @SerializedName("unsubscribe")
        UNSUBSCRIBE
    }
}
