/*
 * Holds one album's data; each property defaults to empty, zero or NONE, so AlbumModel() needs no
 * arguments.
 */
package team.vk.cloud.albums.api.domain.model

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class AlbumModel(
    val id: String = "",
    val ownerEmail: String = "",
    val title: String = "",
    val ctime: Long = 0L,
    val thumb: ImageSource = ImageSource.empty(),
    val photosCount: Int = 0,
    val type: AlbumType = AlbumType.NONE,
    val weblinkId: String = ""
)
