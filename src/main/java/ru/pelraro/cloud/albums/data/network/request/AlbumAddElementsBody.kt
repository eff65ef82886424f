/*
 * JSON body for addAlbumElements, carrying "album_id" and a "paths" list. Private properties are
 * still serialized.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlbumAddElementsBody(
    @SerialName("album_id")
    private val albumId: String,
    private val paths: List<String>
)
