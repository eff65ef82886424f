/*
 * Holds one optional enum field; the SerializedName on each constant sets its JSON string, so Gson
 * writes and reads lowercase values.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketSubscribeMarketButtonClickItem(
    @SerializedName("event_type")
    val eventType: EventType? = null
) {
    enum class EventType {
        @SerializedName("subscribe")
        SUBSCRIBE,
        @SerializedName("unsubscribe")
        UNSUBSCRIBE
    }
}
