/*
 * Holds the album title text and its loading flag for NewAlbumTitle.
 */
package albums.title

data class NewAlbumTitleState(
    val title: String,
    val isLoading: Boolean
)
