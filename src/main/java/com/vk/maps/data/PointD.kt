/*
 * Immutable point with two double-precision coordinates and value equality.
 */
package com.vk.maps.data

data class PointD(
    val x: Double,
    val y: Double
) {
    companion object {
        private val ORIGIN = PointD(0.0, 0.0)
    }
}
