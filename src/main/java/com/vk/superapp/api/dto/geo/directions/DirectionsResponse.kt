/*
 * Maps a directions reply, with its JSON id exposed as routeIdentifier alongside the trip.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

data class DirectionsResponse(@SerializedName("id") val routeIdentifier: String, @SerializedName("trip") val trip: Trip)
