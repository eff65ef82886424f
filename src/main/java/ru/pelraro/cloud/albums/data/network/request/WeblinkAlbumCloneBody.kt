/*
 * Serializable request body with a destination string and a weblink identifier, the latter written
 * under the key weblink_id.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WeblinkAlbumCloneBody(
    private val destination: String,
    @SerialName("weblink_id") private val weblinkId: String
)
