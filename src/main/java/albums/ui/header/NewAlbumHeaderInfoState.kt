/*
 * Carries the album header's title, item count, sharing flags and loading flag.
 */
package albums.ui.header

data class NewAlbumHeaderInfoState(
    val title: String,
    val itemsCount: Int,
    val isShared: Boolean,
    val isSharingEnabled: Boolean,
    val isLoading: Boolean,
)
