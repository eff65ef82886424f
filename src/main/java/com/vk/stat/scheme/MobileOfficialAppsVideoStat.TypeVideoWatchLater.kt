/*
 * Click event data class, serialized with Gson, that records a watch-later add or remove along
 * with its screen mode and source. The JSON keys come from the SerializedName values, not from the
 * property names.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * clientTime defaults to null. A default Gson omits null fields, so the "client_time" key then
 * drops out of the output.
 */
data class `MobileOfficialAppsVideoStat$TypeVideoWatchLater`(
    @SerializedName("event_type") private val eventType: EventType,
    @SerializedName("screen_mode") private val screenMode: `MobileOfficialAppsVideoStat$TypeScreenMode`,
    @SerializedName("event_source") private val eventSource: `MobileOfficialAppsVideoStat$VideoEventSource`,
    @SerializedName("client_time") private val clientTime: Long? = null
) : SchemeStat.TypeClick.ClickEventType {
    // Reports the short scheme name instead of the full class name.
    override fun toString(): String =
        "TypeVideoWatchLater(eventType=$eventType, screenMode=$screenMode, eventSource=$eventSource, clientTime=$clientTime)"

    /**
     * Deserialization matches the lowercase strings, so "add" is read as ADD and "remove" is read
     * as REMOVE.
     */
    enum class EventType {
        @SerializedName("add") ADD,
        @SerializedName("remove") REMOVE
    }
}
