/*
 * A latitude and longitude pair, which kotlinx.serialization decodes as PinResponse's
 * center_of_mass value.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class PinGeoPoint(
    val lat: Double,
    val lon: Double
)
