/*
 * Describes a route stop by latitude and longitude, with stop type, heading and original index
 * left null unless set.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat") val latitude: Float,
    @SerializedName("lon") val longitude: Float,
    @SerializedName("type") val type: Type? = null,
    @SerializedName("heading") val heading: Float? = null,
    @SerializedName("original_index") val originalIndex: Int? = null
) {
    /**
     * Each constant serializes as its lowercase SerializedName string.
     */
    enum class Type {
        @SerializedName("break")
        BREAK,

        @SerializedName("through")
        THROUGH,

        @SerializedName("via")
        VIA,

        @SerializedName("break_through")
        BREAK_THROUGH
    }
}
