/*
 * Decodes one album entry, mapping serialized keys such as photos_count onto properties.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Absent public and type keys fall back to null and "none"; cover is nullable but declares no
 * default.
 */
@Serializable
class UserAlbumResponse(
    @SerialName("id") val id: String,
    val title: String,
    @SerialName("ctime") val ctime: Long,
    @SerialName("photos_count") val count: Int,
    @SerialName("public") val weblink: WeblinkResponse? = null,
    val type: String = "none",
    @SerialName("album_cover_thumb_url") val cover: UserAlbumCover?
)
