/*
 * Immutable screen state: the album, a loading flag that starts true, and two display flags the
 * view model fills from its dependencies.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.UiState

data class ObjectAlbumState(
    val obj: AlbumModel = team.vk.cloud.albums.api.domain.model.AlbumModel(),
    val isLoading: Boolean = true,
    val objectsAlbumRedesignEnabled: Boolean = false,
    val newAlbumDesignBlurEnabled: Boolean = false,
) : UiState {
    /**
     * The label reads ViewState rather than the class name.
     */
    override fun toString(): String =
        "ViewState(obj=$obj, isLoading=$isLoading, objectsAlbumRedesignEnabled=$objectsAlbumRedesignEnabled" +
            ", newAlbumDesignBlurEnabled=$newAlbumDesignBlurEnabled)"
}
