/*
 * Holds a route's bounding box as minimum and maximum latitude and longitude, plus its time,
 * length and cost, each read as a float through Gson's field names.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("min_lat")
    val minimumLatitude: Float,
    @SerializedName("min_lon")
    val minimumLongitude: Float,
    @SerializedName("max_lat")
    val maximumLatitude: Float,
    @SerializedName("max_lon")
    val maximumLongitude: Float,
    @SerializedName("time")
    val time: Float,
    @SerializedName("length")
    val length: Float,
    @SerializedName("cost")
    val cost: Float
)
