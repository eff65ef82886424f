/*
 * Immutable snapshot of everything the album cover header shows, split into cover and info slices.
 */
package albums.ui.header

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class NewAlbumCoverHeaderState(
    val title: String,
    val isShared: Boolean,
    val isSharingEnabled: Boolean,
    val isLoading: Boolean,
    val cover: ImageSource,
    val itemsCount: Int
)
