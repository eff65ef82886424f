/*
 * Name, scale, rotation, height, tile scale level and y-up flag for a model.
 */
package com.vk.maps.data

public data class CurrentLocationModel(
    val name: String,
    val scale: Double,
    val rotationDegrees: Double,
    val height: Double,
    val tileScaleLevel: Int,
    val yUp: Boolean
)
