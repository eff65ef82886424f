/*
 * Read-only value holder: title, ImageSource thumb, loading and selection flags, and file list
 * size.
 */
package albums.ui.header

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class AlbumImageHeaderState(
    val title: String,
    val thumb: ImageSource,
    val isLoading: Boolean,
    val isSelectionMode: Boolean,
    val fileListSize: Int,
)
