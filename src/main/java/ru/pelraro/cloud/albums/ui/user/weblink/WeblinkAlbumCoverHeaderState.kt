/*
 * Holds the title, cover image, item count and loading flag that WeblinkAlbumCoverHeader draws.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class WeblinkAlbumCoverHeaderState(
    val title: String,
    val cover: ImageSource,
    val itemsCount: Int,
    val isLoading: Boolean
)
