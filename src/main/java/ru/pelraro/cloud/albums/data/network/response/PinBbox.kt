/*
 * Holds a pin's bounding box as four doubles, which kotlinx.serialization decodes as PinResponse's
 * bbox field.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinBbox(
    val lat: Double,
    val lon: Double,
    val width: Double,
    val height: Double
)
