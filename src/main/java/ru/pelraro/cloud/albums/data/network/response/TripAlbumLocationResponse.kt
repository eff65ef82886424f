/*
 * Location decoded by kotlinx.serialization; each field absent from the input decodes as zero.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class TripAlbumLocationResponse(
    val country: Long = 0,
    val locality: Long = 0,
    val lat: Double = 0.0,
    val lon: Double = 0.0
)
