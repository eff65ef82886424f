/*
 * Holds one route leg: its summary, a shape string and its ordered maneuver list.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

data class Leg(@SerializedName("summary") val summary: Summary, @SerializedName("shape") val shape: String, @SerializedName("maneuvers") val maneuvers: List<Maneuver>)
