/*
 * Immutable state of the user album screen, holding the album model and a flag for each dialog and
 * feature. A default-constructed state has loading on and every other flag off.
 */
package ru.pelraro.cloud.albums.ui.user.album

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState

data class AlbumViewState(
    val album: AlbumModel = AlbumModel(),
    val isLoading: Boolean = true,
    val isThreeDotsDialogShown: Boolean = false,
    val isDeleteDialogShown: Boolean = false,
    val isRenameDialogShown: Boolean = false,
    val isSharingEnabled: Boolean = false,
    val userAlbumsNewUiEnabled: Boolean = false,
    val newAlbumDesignBlurEnabled: Boolean = false,
    val isSharingWarningShown: Boolean = false,
    val isUnshareDialogShown: Boolean = false,
): UiState
