/*
 * Holds the weblink album screen state. Its defaults describe the first frame: an empty
 * AlbumModel, loading on, a NONE clone-dialog error and blur off.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState

data class WeblinkAlbumViewState(
    val album: AlbumModel = AlbumModel(),
    val isLoading: Boolean = true,
    val cloneDialogError: ErrorViewState = ErrorViewState.NONE,
    val newAlbumDesignBlurEnabled: Boolean = false
) : UiState
