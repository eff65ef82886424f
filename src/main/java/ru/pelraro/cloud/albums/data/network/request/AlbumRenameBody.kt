/*
 * JSON body for renameAlbum, carrying the new "title" and the target "album_id".
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlbumRenameBody(
    private val title: String,
    @SerialName("album_id")
    private val albumId: String,
)
