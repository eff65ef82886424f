/*
 * Holds a latitude and longitude as Floats, with a one-line toString.
 */
package ru.pelraro.cloud.lmdb

import kotlin.e_2

@e_2
data class TreeNodeCoordinate(val latitude: Float, val longitude: Float) {
    override fun toString(): String {
        return "Coordinate{latitude=$latitude,longitude=$longitude}"
    }
}
