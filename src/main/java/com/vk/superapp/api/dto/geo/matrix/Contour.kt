/*
 * One contour entry: an integer time paired with a color string.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName

data class Contour(
    @SerializedName("time")
    val time: Int,
    @SerializedName("color")
    val color: String
)
