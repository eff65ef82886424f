/*
 * Deserializable response that pairs a family value with its list of album responses.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable

@Serializable
data class FamilyAlbums(
    val family: String,
    val list: List<FamilyAlbumResponse>
)
