/*
 * Display settings for a feature: color and opacity, a fill string, fill color and fill opacity,
 * and the integer contour it belongs to.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName

data class Properties(
    @SerializedName("color")
    val color: String,
    @SerializedName("contour")
    val contour: Int,
    @SerializedName("fill")
    val fill: String,
    @SerializedName("fillColor")
    val fillColor: String,
    @SerializedName("fillOpacity")
    val fillOpacity: Double,
    @SerializedName("opacity")
    val opacity: Double
)
