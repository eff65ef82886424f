/*
 * One-shot signals from the view model: close screen, or album deleted.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface ObjectAlbumEffect : UiEffect {
    data object CloseScreen : ObjectAlbumEffect

    data object ObjectDeleted : ObjectAlbumEffect
}
