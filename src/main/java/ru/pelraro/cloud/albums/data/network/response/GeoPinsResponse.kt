/*
 * Deserializable response that carries the list of pin entries.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class GeoPinsResponse(
    val pins: List<PinResponse>,
)
