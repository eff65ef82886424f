package ru.pelraro.cloud.albums.data.network.response

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

@Serializable2
class WeblinkMediaList(
    val title: String,
    val ctime: Long,
    val list: List<UserAlbumMediaElement>,
    @SerialName("album_cover_thumb_url")
    val cover: UserAlbumCover?,
    @SerialName("photos_count")
    val count: Int,
    override val cursor: String? = null
) : CursorPage {
    /**
     * The url is the cursor itself, so it is null whenever the response carries no cursor.
     */
    val url: String?
        get() = cursor
}
