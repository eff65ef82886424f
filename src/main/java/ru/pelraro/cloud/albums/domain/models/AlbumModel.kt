/*
 * Holds one album's data; every field has an empty or zero default, and type defaults to NONE.
 */
package ru.pelraro.cloud.albums.domain.models

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class AlbumModel(
    val id: String = "",
    val title: String = "",
    val ctime: Long = 0L,
    val thumb: ImageSource = ImageSource.empty(),
    val photosCount: Int = 0,
    val type: AlbumType = AlbumType.NONE,
    val weblinkId: String = ""
)
