/*
 * Album selection UI state: ready, in progress, or selected with the chosen album's id.
 */
package ru.pelraro.cloud.albums.ui.user.picker

import team.vk.cloud.core.arch.viewmodel.UiState

sealed interface AlbumSelectionState : UiState {
    data object Ready : AlbumSelectionState
    data object InProgress : AlbumSelectionState
    class Selected(val albumId: String) : AlbumSelectionState
}
