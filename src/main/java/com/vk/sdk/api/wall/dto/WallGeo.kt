package com.vk.sdk.api.wall.dto

import com.google.gson.annotations.SerializedName
import places.Place

/**
 * @param coordinates - Geopoint's coordinates
 * @param type - Geopoint type
 */
data class WallGeo(
    @SerializedName("coordinates")
    val coordinates: String? = null,
    @SerializedName("place")
    val place: Place? = null,
    @SerializedName("showmap")
    val showmap: Int? = null,
    @SerializedName("type")
    val type: Type? = null
) {
    /**
     * Geopoint type
     *
     * Values: place, point
     */
    enum class Type(private val value: String) {
        @SerializedName("place")
        PLACE("place"),
        @SerializedName("point")
        POINT("point")
    }
}
