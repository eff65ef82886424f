/*
 * Required reachability-matrix request data: an API key that may be null, plus the locations and
 * contours.
 */
package com.vk.superapp.api.dto.geo.matrix

import com.google.gson.annotations.SerializedName

data class ReachabilityMatrixParams(
    @SerializedName("api_key")
    val apiKey: String?,
    @SerializedName("locations")
    val locations: List<Location>,
    @SerializedName("contours")
    val contours: List<Contour>,
) {
    /**
     * Lets callers leave out the key, and delegates with an empty string as apiKey.
     */
    constructor(locations: List<Location>, contours: List<Contour>) : this("", locations, contours)
}
