/*
 * Bundles an API key and the stop locations for a directions request; the one-argument constructor
 * supplies a fixed key.
 */
package com.vk.superapp.api.dto.geo.directions

import com.google.gson.annotations.SerializedName

data class DirectionsParams(
    @SerializedName("api_key") val apiKey: String?,
    @SerializedName("locations") val locations: Array<Location>
) {
    constructor(locations: Array<Location>) : this("", locations)
}
