/*
 * JSON body for removeAlbumElements, carrying "album_id" and the "element_ids" list to drop.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlbumRemoveElementsBody(
    @SerialName("album_id")
    private val albumId: String,
    @SerialName("element_ids")
    private val elementIds: List<String>
)
