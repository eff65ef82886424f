/*
 * Holds an album cover's image source and whether it is still loading.
 */
package albums.ui.header

import ru.pelraro.cloud.library.cache.fresco.ImageSource

data class NewAlbumCoverState(val cover: ImageSource, val isLoading: Boolean)
