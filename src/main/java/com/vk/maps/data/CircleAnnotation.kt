/*
 * Radius, color, stroke width and stroke color of a circle annotation.
 */
package com.vk.maps.data

public data class CircleAnnotation(
    val radius: Float,
    val color: Int,
    val strokeWidth: Float,
    val strokeColor: Int
)
