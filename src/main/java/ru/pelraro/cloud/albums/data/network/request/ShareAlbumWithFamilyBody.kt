/*
 * Serializable request body carrying one album identifier, written under the serialized key
 * album_id.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareAlbumWithFamilyBody(
    @SerialName("album_id") private val albumId: String
)
