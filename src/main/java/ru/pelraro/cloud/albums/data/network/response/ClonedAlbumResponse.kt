/*
 * Serializable wrapper whose single album field holds a ClonedAlbum during decoding.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
class ClonedAlbumResponse(
    val album: ClonedAlbum,
)
