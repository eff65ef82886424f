/*
 * Gson-mapped Donut settings of a wall post: only isDonut is required, and every other field
 * defaults to null when the JSON omits it, with editMode mapping the JSON strings "all" and
 * "duration" to EditMode constants.
 */
package com.vk.sdk.api.wall.dto

import com.google.gson.annotations.SerializedName
import placeholders.Placeholder

/**
 * @param isDonut - Whether the post is a VK Donut post
 */
data class WallWallpostDonut(
    @SerializedName("is_donut")
    val isDonut: Boolean,
    @SerializedName("paid_duration")
    val paidDuration: Int? = null,
    @SerializedName("placeholder")
    val placeholder: Placeholder? = null,
    @SerializedName("can_publish_free_copy")
    val canPublishFreeCopy: Boolean? = null,
    @SerializedName("edit_mode")
    val editMode: EditMode? = null
) {
    /**
     * Values: all, duration
     */
    enum class EditMode(private val value: String) {
        @SerializedName("all")
        ALL("all"),
        @SerializedName("duration")
        DURATION("duration")
    }
}
