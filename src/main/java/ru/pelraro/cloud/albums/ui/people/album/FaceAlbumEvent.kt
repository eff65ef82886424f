/*
 * Lists the one-shot effects the view model emits: close the screen, avatar updated and face
 * deleted.
 */
package ru.pelraro.cloud.albums.ui.people.album

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface FaceAlbumEvent : UiEffect {
    data object CloseScreen : FaceAlbumEvent
    data object AvatarUpdated : FaceAlbumEvent
    data object FaceDeleted : FaceAlbumEvent
}
