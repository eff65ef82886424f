/*
 * Screen state for a local album with one flag; toString prints it under the name ViewState.
 */
package ru.pelraro.cloud.albums.ui.local

import team.vk.cloud.core.arch.viewmodel.UiState

data class LocalAlbumViewState(
    val newAlbumDesignBlurEnabled: Boolean = false,
) : UiState {
    override fun toString(): String = "ViewState(newAlbumDesignBlurEnabled=$newAlbumDesignBlurEnabled)"
}
