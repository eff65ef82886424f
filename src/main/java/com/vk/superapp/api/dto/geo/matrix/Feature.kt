/*
 * Pairs a Geometry with its Properties and a type string, as Gson reads them from JSON.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("geometry")
    val geometry: Geometry,
    @SerializedName("properties")
    val properties: Properties,
    @SerializedName("type")
    val type: String
)
