/*
 * Serializable data class pairing latitude and longitude as Doubles; neither has a default, so
 * both are required.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class ExifLocationResponse(
    val latitude: Double,
    val longitude: Double,
)
