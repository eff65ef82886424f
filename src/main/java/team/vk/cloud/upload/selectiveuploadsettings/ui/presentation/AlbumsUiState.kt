/*
 * Screen state for the album list: loading, a list of album items, or empty.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.presentation

sealed interface AlbumsUiState {
    data object Loading : AlbumsUiState
    data class Data(val data: List<ValleTixAlbumItemUi>) : AlbumsUiState
    data object Empty : AlbumsUiState
}
