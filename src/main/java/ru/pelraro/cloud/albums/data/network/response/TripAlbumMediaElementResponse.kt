/*
 * Media element decoded by kotlinx.serialization; id must be present, while a missing time stays
 * null.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class TripAlbumMediaElementResponse(
    val id: String,
    private val time: Long? = null
)
