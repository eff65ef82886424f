/*
 * Models one directions result: its status code and message, language, distance units, overall
 * summary, the list of locations and the list of legs, each mapped from its JSON key by Gson.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.dto.geo.common.Language

data class Trip(
    @SerializedName("language")
    val language: Language,
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_message")
    val statusMessage: String,
    @SerializedName("units")
    val units: Units,
    @SerializedName("summary")
    val summary: Summary,
    @SerializedName("locations")
    val locations: List<Location>,
    @SerializedName("legs")
    val legs: List<Leg>
)
