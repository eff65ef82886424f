package com.vk.maps.data

/**
 * A point on the map in degrees.
 */
data class LatLon(
    val latitude: Double,
    val longitude: Double
)
