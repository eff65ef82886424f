/*
 * Decoded album response: metadata, photo count, media elements, and an optional cursor exposed
 * through CursorPage.
 */
package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only weblink and cursor have defaults, so with default Json settings only their keys may be
 * missing.
 */
@Serializable
class UserAlbumMedia(
    val title: String,
    val list: List<UserAlbumMediaElement>,
    val ctime: Long,
    @SerialName("album_cover_thumb_url")
    val cover: UserAlbumCover?,
    @SerialName("photos_count")
    val count: Int,
    @SerialName("public")
    val weblink: WeblinkResponse? = null,
    override val cursor: String? = null,
) : CursorPage
