/*
 * Data class serialized with Gson that holds one screen enum. It can be used as both a navigation
 * event type and a screen-info event type.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class `MobileOfficialAppsVideoStat$TypeVideoViewerItem`(
    @SerializedName("type_screen") private val typeScreen: TypeScreen
) : SchemeStat.TypeNavgo.NavgoEventType, SchemeStat.NavigationScreenInfoItem.NavigationScreenInfoEventType {
    // Reports the short scheme name instead of the full class name.
    override fun toString(): String = "TypeVideoViewerItem(typeScreen=$typeScreen)"

    /**
     * Each SerializedName sets the JSON string for its constant, so TYPE_VIDEO_ABOUT is written as
     * "type_video_about" under the key "type_screen".
     */
    enum class TypeScreen {
        @SerializedName("type_video_about") TYPE_VIDEO_ABOUT,
        @SerializedName("type_video_discovery") TYPE_VIDEO_DISCOVERY
    }
}
