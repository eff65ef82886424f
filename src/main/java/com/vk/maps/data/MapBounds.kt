/*
 * Bounds given by a south-west and a north-east LatLon corner.
 */
package com.vk.maps.data

public data class MapBounds(
    val southWest: LatLon,
    val northEast: LatLon
)
