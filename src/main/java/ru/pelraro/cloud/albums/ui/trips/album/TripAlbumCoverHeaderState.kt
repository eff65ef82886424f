/*
 * Holds the title, subtitle, loading flag and cover image that TripAlbumCoverHeader renders.
 */
package ru.pelraro.cloud.albums.ui.trips.album

import ru.pelraro.cloud.library.cache.fresco.ImageSource

internal data class TripAlbumCoverHeaderState(
    val title: String,
    val subtitle: String,
    val isLoading: Boolean,
    val cover: ImageSource,
)
