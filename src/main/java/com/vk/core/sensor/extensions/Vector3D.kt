/*
 * An immutable three-component float vector. toFloatArray gives x, y and z in order, for
 * SensorManager calls.
 */
package com.vk.core.sensor.extensions

import kotlin.math.pow
import kotlin.math.sqrt

data class Vector3D(
    val x: Float,
    val y: Float,
    val z: Float
) {
    private val magnitude = sqrt(x.pow(2) + y.pow(2) + z.pow(2))

    fun toFloatArray(): FloatArray = floatArrayOf(x, y, z)
}
