/*
 * One-off effect the user albums grid view model can emit: an album was deleted.
 */
package ru.pelraro.cloud.albums.ui.user.grid

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface UserAlbumsGridEffect : UiEffect {
    data object AlbumDeleted : UserAlbumsGridEffect
}
